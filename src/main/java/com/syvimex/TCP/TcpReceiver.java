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
        int frameLength = 0;
        int frameEnd = 0;
        boolean frameLenWaiting = false;
        while (client.running) {
            try {
                if ((readLen = client.input.read(tempBuffer, frameLength, tempBuffer.length - frameLength)) == -1)
                    break;
                frameLength += readLen;
                // Extract every complete frame currently held in the buffer
                while (true) {
                    int index = client.indexOf(tempBuffer, "/ks001");
                    if (index != -1) {
                        if (frameLength - index >= 161) {
                            frameLenWaiting = true;
                            frameEnd = index + 161;
                        }

                    } else {
                        index = client.indexOf(tempBuffer, "/nk002");
                        if (index != -1) {
                            if (frameLength - index >= 161) {
                                frameLenWaiting = true;
                                frameEnd = index + 161;
                            }
                        } else {
                            index = client.indexOf(tempBuffer, "/keyboard");
                            if (index != -1) {
                                if (frameLength - index >= 32) {
                                    frameLenWaiting = true;
                                    frameEnd = index + 32;

                                }
                            } else {
                                index = client.indexOf(tempBuffer, "/disconnect");
                                if (index != -1) {
                                    if (frameLength - index >= 12) {
                                        frameLenWaiting = true;
                                        frameEnd = index + 12;
                                    }
                                } else {
                                    index = client.indexOf(tempBuffer, "/connectAccept");
                                    if (index != -1) {
                                        if (frameLength - index >= 15) {
                                            frameLenWaiting = true;
                                            frameEnd = index + 15;

                                        }
                                    } else {
                                        index = client.indexOf(tempBuffer, "/connectReject");
                                        if (index != -1 && frameLength - index >= 15) {
                                            frameLenWaiting = true;
                                            frameEnd = index + 15;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (!frameLenWaiting) {
                        if (index == -1)
                            frameLength = 0;
                        break;
                    }
                    byte[] packetBytes = Arrays.copyOfRange(tempBuffer, index, frameEnd);
                    for (int i = index; i < frameEnd; i++) {
                        tempBuffer[i] = 0;
                    }
                    // The bytes after the frame close the gap; those before it (an earlier frame) stay
                    for (int i = 0; i < frameLength - frameEnd; i++) {
                        tempBuffer[index + i] = tempBuffer[frameEnd + i];
                        tempBuffer[frameEnd + i] = 0;
                    }
                    frameLength -= frameEnd - index;
                    frameLenWaiting = false;
                    // Fixed frames may end right after the address; zero padding lets the converter read the empty type tags
                    OSCPacket cmdElement = client.cipher.convert(Arrays.copyOf(packetBytes, packetBytes.length + 4), (packetBytes.length - 1));
                    client.handlers.dispatchPacket(cmdElement);
                }
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }

        synchronized (client.lock) {
            if (client.waitingForReader) {
                client.lock.notify();
                client.waitingForReader = false;
            }
        }

    }
}
