/*
 * TCP client that sends OSC packets to a peer on a fixed port and hands incoming bytes to a
 * TcpReceiver thread for framing and dispatch. connect opens the socket with a 5 s timeout and
 * creates the lock and receiver. startReading runs that receiver after stopping and awaiting any
 * earlier one. The static connected flag, shared by all instances, gates writes and reader starts.
 */
package com.syvimex.TCP;

import com.illposed.osc.OSCListener;
import com.illposed.osc.OSCPacket;
import com.illposed.osc.utility.OSCByteArrayToJavaConverter;
import com.illposed.osc.utility.OSCPacketDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

public class TcpClient {
    private boolean appendFlag = false;
    /**
     * Fixed byte lengths of each incoming frame type, counted from the start of its OSC address;
     * TcpReceiver cuts frames by these.
     */
    final int ksFrameLength = 0xa1;
    final int nkFrameLength = 0xa1;
    final int keyboardFrameLength = 0x20;
    final int disconnectFrameLength = 0xc;
    /**
     * Used for both connectAccept and connectReject frames.
     */
    final int connectFrameLength = 0xf;
    public static int defaultPort = 57110;
    private int port;
    private OutputStream output;

    public static boolean connected = false;
    private Runnable readerTask;
    protected OSCByteArrayToJavaConverter converter;
    protected OSCPacketDispatcher dispatcher;
    protected boolean running;
    protected Socket socket;
    InputStream input;
    boolean waitingForReader = false;
    Object lock;

    public TcpClient(String targetIp) throws IOException {
        this.converter = new OSCByteArrayToJavaConverter();
        this.dispatcher = new OSCPacketDispatcher();
        this.port = defaultPort;
        connect(targetIp);
    }

    /**
     * Byte offset of the first match in buffer, or -1; it scans the whole array, not only the
     * filled part.
     */
    int indexOf(byte[] buffer, String image) {
        return indexOf(buffer, image.getBytes());
    }

    private int indexOf(byte[] buffer, byte[] image) {
        int result = -1;
        // ISO-8859-1 maps each byte to one character, so the character index is the byte offset
        String img = new String(image, Charset.forName("ISO-8859-1"));
        String buf = new String(buffer, Charset.forName("ISO-8859-1"));
        if (buf.contains(img)) {
            result = buf.indexOf(img);
        }
        return result;
    }

    public void close() throws IOException {
        running = false;
        connected = false;
        if (socket != null)
            socket.close();
    }

    /**
     * Frames each packet by appending a newline. With appendFlag set, the packet's last byte
     * becomes 0x01. E.g. a 12-byte packet is sent as 13 bytes, with byte 12 = '\n'.
     */
    public void sendPacket(OSCPacket packet) throws IOException {
        byte[] packetContent = packet.getByteArray();
        byte[] sentContent = new byte[packetContent.length + 1];
        System.arraycopy(packetContent, 0, sentContent, 0, packetContent.length);

        if (appendFlag) {
            sentContent[packetContent.length - 1] = '\01';
        }
        sentContent[packetContent.length] = '\n';
        writeBytes(sentContent);
    }

    /**
     * An unknown host only leaves connected false; any other IOException, such as a timeout,
     * propagates before connected, lock or readerTask are set.
     */
    public void connect(String targetIp) throws IOException {
        InetAddress ia;
        try {
            socket = new Socket();
            ia = InetAddress.getByName(targetIp);
            socket.connect(new InetSocketAddress(ia, port), 5000);
            input = socket.getInputStream();
            output = socket.getOutputStream();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            TcpClient.connected = false;
            return;
        }
        TcpClient.connected = true;
        lock = new Object();
        readerTask = new TcpReceiver(this);
    }

    public void addHandler(String address, OSCListener handler) {
        dispatcher.addListener(address, handler);
    }

    public void setAppendFlag(boolean value) {
        appendFlag = value;
    }

    /**
     * Writes are skipped while the shared connected flag is false.
     */
    public void writeBytes(byte[] data) throws IOException {
        if (TcpClient.connected) {
            output.write(data);
        }
    }

    /**
     * If a receiver is running, clears running and blocks on lock until that receiver sees
     * waitingForReader and notifies on exit; only then does a new receiver thread start.
     */
    public void startReading() {
        if (TcpClient.connected) {
            if (running) {
                synchronized (lock) {
                    running = false;
                    try {
                        waitingForReader = true;
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            running = true;
            new Thread(readerTask).start();
        }
    }

    /**
     * Only clears the flag; the receiver stops after its current blocking read returns.
     */
    public void stopReading() {
        running = false;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        socket.close();
    }
}
