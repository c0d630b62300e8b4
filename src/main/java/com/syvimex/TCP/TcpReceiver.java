/*
 * Reads the client's socket into a 2 KB buffer and cuts out fixed-length OSC frames located by
 * searching for known addresses. It converts each frame with the client's converter and dispatches
 * it. The loop ends when running is cleared, the stream ends or a read fails. It then notifies a
 * startReading call waiting for it.
 */
package com.syvimex.TCP;

import android.annotation.SuppressLint;

import com.illposed.osc.OSCPacket;

import java.io.IOException;
import java.util.Arrays;

class TcpReceiver implements Runnable {

    final TcpClient client;

    TcpReceiver(TcpClient client) {
        this.client = client;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        byte[] tempBuffer = new byte[2 * 1024];
        int readLen;
        int bufferedLength = 0;
        int frameEnd = 0;
        boolean frameReady = false;
        while (client.running) {
            try {
                // Reads after the bytes still buffered, so a frame split across reads is joined.
                if ((readLen = client.input.read(tempBuffer, bufferedLength, tempBuffer.length - bufferedLength)) == -1)
                    break;
                bufferedLength += readLen;
                // Extract every complete frame currently held in the buffer
                while (true) {
                    // Addresses are tried in a fixed order and only the first one found counts
                    // each pass; that frame is ready once its full length follows its start.
                    int index = client.indexOf(tempBuffer, "/ks001");
                    if (index != -1) {
                        if (bufferedLength - index >= client.ksFrameLength) {
                            frameReady = true;
                            frameEnd = index + client.ksFrameLength;
                        }

                    } else {
                        index = client.indexOf(tempBuffer, "/nk002");
                        if (index != -1) {
                            if (bufferedLength - index >= client.nkFrameLength) {
                                frameReady = true;
                                frameEnd = index + client.nkFrameLength;
                            }
                        } else {
                            index = client.indexOf(tempBuffer, "/keyboard");
                            if (index != -1) {
                                if (bufferedLength - index >= client.keyboardFrameLength) {
                                    frameReady = true;
                                    frameEnd = index + client.keyboardFrameLength;

                                }
                            } else {
                                index = client.indexOf(tempBuffer, "/disconnect");
                                if (index != -1) {
                                    if (bufferedLength - index >= client.disconnectFrameLength) {
                                        frameReady = true;
                                        frameEnd = index + client.disconnectFrameLength;
                                    }
                                } else {
                                    index = client.indexOf(tempBuffer, "/connectAccept");
                                    if (index != -1) {
                                        if (bufferedLength - index >= client.connectFrameLength) {
                                            frameReady = true;
                                            frameEnd = index + client.connectFrameLength;

                                        }
                                    } else {
                                        index = client.indexOf(tempBuffer, "/connectReject");
                                        if (index != -1 && bufferedLength - index >= client.connectFrameLength) {
                                            frameReady = true;
                                            frameEnd = index + client.connectFrameLength;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // With no address found the buffered bytes are discarded; with one found but
                    // too few bytes, they are kept for the next read to complete.
                    if (!frameReady) {
                        if (index == -1)
                            bufferedLength = 0;
                        break;
                    }
                    // E.g. /keyboard at index 5 with 40 bytes buffered gives frameEnd 37. Bytes
                    // 5..36 become the packet, the 3 bytes after it move to 5..7, and
                    // bufferedLength drops to 8.
                    byte[] packetBytes = Arrays.copyOfRange(tempBuffer, index, frameEnd);
                    // Zeroing the frame keeps its address from matching again, since the search
                    // covers the whole array.
                    for (int i = index; i < frameEnd; i++) {
                        tempBuffer[i] = 0;
                    }
                    // The bytes after the frame close the gap; those before it (an earlier frame) stay
                    for (int i = 0; i < bufferedLength - frameEnd; i++) {
                        tempBuffer[index + i] = tempBuffer[frameEnd + i];
                        tempBuffer[frameEnd + i] = 0;
                    }
                    bufferedLength -= frameEnd - index;
                    frameReady = false;
                    // Fixed frames may end right after the address; zero padding lets the converter read the empty type tags
                    OSCPacket packet = client.converter.convert(Arrays.copyOf(packetBytes, packetBytes.length + 4), (packetBytes.length - 1));
                    client.dispatcher.dispatchPacket(packet);
                }
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }

        // Notifies only when startReading is blocked waiting, and clears the flag so a later exit
        // does not notify again.
        synchronized (client.lock) {
            if (client.waitingForReader) {
                client.lock.notify();
                client.waitingForReader = false;
            }
        }

    }
}
