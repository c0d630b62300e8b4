/*
 * Drives a one-key login to a remote peer over an SshSession. The constructor starts
 * SessionInitTask and blocks until it sets ready, then rethrows any connection error.
 * loginWithSession or startKeyLogin stores the fields and URLs, sets loginMode and starts
 * OneKeyLoginTask. That task calls back into exchange, buildPacket and the key helpers here and
 * reports through resultListener.
 */
package com.syvimex.TCP.SSH;

import android.content.Context;
import android.util.Log;

import com.jcraft.jsch.JSchException;
import com.syvimex.utility.DroidShellCtrl;

import java.io.IOException;

import java.util.ArrayList;
import java.util.Arrays;

public class sshOneKeyLogin {
    SshSession sshSession;
    /**
     * Used only for the constructor's timed wait; nothing here notifies it, so the loop rechecks
     * ready every 100 ms.
     */
    private Object lock = new Object();
    Context context;
    private DroidShellCtrl shell;

    ArrayList params;
    ArrayList urls;

    boolean ready = false;
    // the failure of SessionInitTask, thrown on by the constructor
    Exception initError;

    /**
     * Native methods; buildPacket always calls SetDelta and SetKeyNew before XteaEncNew.
     */
    private native void SetDelta(int key);

    private native void SetKeyNew(byte key[]);

    private native long GetDelta();

    private native byte[] XteaEncNew(byte[] tea);

    /**
     * 0 fetches a new session ID from the peer and 1 registers the caller's; it also selects
     * getKeyMaterial's key.
     */
    int loginMode = 1;

    public sshOneKeyLogin(Context context) throws JSchException, IOException {
        this.context = context;
        shell = new DroidShellCtrl(context, "oWireLessKB");
        shell.loadLibrary("xtea");
        new Thread(new SessionInitTask(this)).start();

        try {
            synchronized (lock) {
                while (!ready) {
                    lock.wait(100);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (initError instanceof JSchException) throw (JSchException) initError;
        if (initError instanceof IOException) throw (IOException) initError;
    }

    SshResultListener resultListener = new NoopResultListener(this);

    public void setResultListener(SshResultListener listener) {
        this.resultListener = listener;
    }

    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    /**
     * urls.get(0) is the URL sent last; the later entries are packed into the encoded packet.
     */
    public void loginWithSession(String sessionId, ArrayList params, ArrayList urls) {
        this.sessionId = sessionId;
        this.params = params;
        this.urls = urls;
        loginMode = 1;
        startLogin();
    }

    public void startKeyLogin(ArrayList params, ArrayList urls) {
        this.params = params;
        this.urls = urls;
        loginMode = 0;
        startLogin();
    }

    // The reply, or "" when none came within 10 s
    String exchange(String cmd, String content) {
        Object lock = sshSession.lock;
        sshSession.send(cmd + content);

        long deadline = System.currentTimeMillis() + 10000;
        while (sshSession.isOutputEmpty() && System.currentTimeMillis() < deadline) {
            // Rechecks emptiness inside the lock so a notify between the outer check and the wait
            // is not missed; the 1 s timeout bounds each wait anyway.
            synchronized (lock) {
                try {
                    // SshDataListenerAdapter wakes this wait when output arrives
                    if (sshSession.isOutputEmpty())
                        lock.wait(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return sshSession.takeOutput();
    }

    /**
     * Builds a 144-byte packet: byte 0 counts the URLs after the first, then each such URL follows
     * as a length byte plus its bytes, stopping at offset 128. The unused bytes keep the space
     * fill. The first 128 bytes pass through XteaEncNew in eight 16-byte blocks keyed by pwd. The
     * last 16 bytes are pwd encoded under the session ID repeated twice.
     */
    byte[] buildPacket(ArrayList urls, byte[] pwd, String sessionId) {
        byte[] packet = new byte[144];
        java.util.Arrays.fill(packet, (byte) 0x20);

        int writeIndex = 1;
        // E.g. urls [a, "bc"] set bytes 0..3 to 1, 2, 'b', 'c' before encoding.
        packet[0] = (byte) (urls.size() - 1 & 0xff);
        byte[] tmpUrlBytes;
        for (int i = 1; i < urls.size() && writeIndex < 128; i++) {
            String url = (String) urls.get(i);
            packet[writeIndex++] = (byte) (url.length());
            tmpUrlBytes = url.getBytes();
            for (int j = 0; j < tmpUrlBytes.length && writeIndex < 128; j++) {
                packet[writeIndex++] = tmpUrlBytes[j];
            }
        }

        byte[] bKey = pwd;
        byte[] block = new byte[16];

        SetDelta(1);
        Log.i("oWireLessKB", "Delta = " + Long.toHexString(GetDelta()));

        SetKeyNew(bKey);
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 16; j++) {
                block[j] = packet[i * 16 + j];
            }
            tmpUrlBytes = XteaEncNew(block);
            for (int j = 0; j < 16; j++) {
                packet[i * 16 + j] = tmpUrlBytes[j];
            }
        }

        bKey = (sessionId + sessionId).getBytes();
        SetKeyNew(bKey);
        block = XteaEncNew(pwd);
        for (int j = 0; j < 16; j++) {
            packet[128 + j] = block[j];
        }

        return packet;
    }

    /**
     * Two uppercase hex digits of the unsigned byte value, e.g. (byte)-1 gives "FF".
     */
    public static String toHex(byte b) {
        char[] buf = new char[2];
        int j = b & 0xFF;
        buf[0] = HEX_DIGITS[j >>> 4];
        buf[1] = HEX_DIGITS[j & 0x0F];

        return new String(buf);
    }

    /**
     * Same encoding applied to each byte in order, two characters per byte.
     */
    public static String toHex(byte[] data) {
        final char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            int j = data[i] & 0xFF;
            out[i * 2] = HEX_DIGITS[j >>> 4];
            out[i * 2 + 1] = HEX_DIGITS[j & 0x0F];
        }
        return new String(out);
    }

    private Runnable loginTask = new OneKeyLoginTask(this);

    /**
     * Each login starts a new thread running the same OneKeyLoginTask, which reads its inputs from
     * this object's fields.
     */
    private void startLogin() {
        new Thread(loginTask).start();
    }

    final byte[] getKeyMaterial() {
        return (loginMode == 0 ? "24210717        " : "01234567        ").getBytes();
    }

    /**
     * Drops the reply's first four characters, e.g. "ABCD1234" yields "1234"; shorter replies,
     * including a timeout, give "".
     */
    final String fetchSessionId() {
        String content = exchange("CTSID", "");
        return content.length() > 4 ? content.substring(4) : "";
    }

}
