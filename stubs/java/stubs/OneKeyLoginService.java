package stubs;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the PC program's one-key-login service, reached by the phone through an SSH
 * direct-tcpip tunnel (see PcSshServer). It speaks the phone's text protocol, one message per
 * write, no terminator: CTSID -> "SID:" + a new 8-character session id; RGSID<sid> -> RGSID_OK for
 * a known id, else RGSID_NG; STEDT<hex> -> the 144-byte packet of XTEA-encrypted values (the key
 * is in bytes 128-143, encrypted under sid+sid); STEFL<hex count>{<hex len><name>} -> the field
 * names; STURL<url> -> the page. It prints the URL and the fields (name = value) it receives.
 */
public class OneKeyLoginService implements Runnable {
    private final ServerSocket server;
    final Set<String> sessionIds = Collections.synchronizedSet(new HashSet<String>());
    /** the lines printed, in order */
    public final List<String> printed = Collections.synchronizedList(new ArrayList<String>());

    public OneKeyLoginService(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void start() {
        Thread t = new Thread(this, "one-key-login");
        t.setDaemon(true);
        t.start();
    }

    public void close() throws IOException {
        server.close();
    }

    public void run() {
        while (!server.isClosed()) {
            try {
                final Socket s = server.accept();
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        serve(s);
                    }
                });
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    void print(String line) {
        printed.add(line);
        System.out.println("one-key login: " + line);
    }

    void serve(Socket s) {
        String sid = null;
        List<String> values = new ArrayList<String>();
        try {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            for (String msg = read(s, in); msg != null; msg = read(s, in)) {
                String cmd = msg.length() >= 5 ? msg.substring(0, 5) : msg;
                String content = msg.substring(cmd.length());
                String reply = cmd + "_NG";
                if (cmd.equals("CTSID")) {
                    sid = String.format("%08X", new Random().nextInt());
                    sessionIds.add(sid);
                    print("new session " + sid);
                    reply = "SID:" + sid;
                } else if (cmd.equals("RGSID") && sessionIds.contains(content)) {
                    sid = content;
                    print("session " + sid);
                    reply = "RGSID_OK";
                } else if (cmd.equals("STEDT") && sid != null && content.length() == 288) {
                    values = decryptValues(fromHex(content), (sid + sid).getBytes("UTF-8"));
                    reply = "STEDT_OK";
                } else if (cmd.equals("STEFL")) {
                    int n = Integer.parseInt(content.substring(0, 2), 16), at = 2;
                    for (int i = 0; i < n; i++) {
                        int len = Integer.parseInt(content.substring(at, at + 2), 16);
                        String name = content.substring(at + 2, at + 2 + len);
                        at += 2 + len;
                        print("field " + name + " = " + (i < values.size() ? values.get(i) : ""));
                    }
                    reply = "STEFL_OK";
                } else if (cmd.equals("STURL")) {
                    print("URL " + content);
                    reply = "STURL_OK";
                }
                if (reply.endsWith("_NG")) print("refused " + msg);
                out.write(reply.getBytes("UTF-8"));
                out.flush();
            }
        } catch (IOException e) {
            print("connection lost: " + e);
        } catch (RuntimeException e) {
            print("bad message: " + e);
        } finally {
            try {
                s.close();
            } catch (IOException e) {
            }
        }
    }

    /** one message: what arrives until the phone pauses for the answer */
    static String read(Socket s, InputStream in) throws IOException {
        byte[] buf = new byte[4096];
        StringBuilder sb = new StringBuilder();
        s.setSoTimeout(0);
        int n = in.read(buf);
        if (n == -1) return null;
        sb.append(new String(buf, 0, n, "UTF-8"));
        s.setSoTimeout(200);
        try {
            for (n = in.read(buf); n != -1; n = in.read(buf)) {
                sb.append(new String(buf, 0, n, "UTF-8"));
            }
        } catch (SocketTimeoutException e) {
            return sb.toString();
        }
        return sb.toString();
    }

    static byte[] fromHex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** packet: [0] count, then length byte + bytes per value; 0-127 under the key in 128-143 */
    static List<String> decryptValues(byte[] packet, byte[] sessionKey) throws IOException {
        byte[] key = Xtea.decrypt(sessionKey, java.util.Arrays.copyOfRange(packet, 128, 144));
        byte[] plain = Xtea.decrypt(key, java.util.Arrays.copyOf(packet, 128));
        List<String> values = new ArrayList<String>();
        int at = 1;
        for (int i = 0; i < (plain[0] & 0xff) && at < 128; i++) {
            int len = Math.min(plain[at] & 0xff, 127 - at);
            values.add(new String(plain, at + 1, len, "UTF-8"));
            at += 1 + len;
        }
        return values;
    }

    /** XTEA as the phone's libxtea does it: delta 0x9E3779B9, 32 cycles, big-endian words */
    static class Xtea {
        static byte[] decrypt(byte[] keyBytes, byte[] data) {
            int[] key = new int[4];
            for (int i = 0; i < 16; i++) {
                key[i / 4] |= (i < keyBytes.length ? keyBytes[i] & 0xff : 0) << (24 - 8 * (i % 4));
            }
            byte[] out = data.clone();
            for (int b = 0; b + 8 <= out.length; b += 8) {
                int v0 = word(out, b), v1 = word(out, b + 4), delta = 0x9E3779B9, sum = delta * 32;
                for (int i = 0; i < 32; i++) {
                    v1 -= (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
                    sum -= delta;
                    v0 -= (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
                }
                put(out, b, v0);
                put(out, b + 4, v1);
            }
            return out;
        }

        /** Encrypts the words pairwise under the first four words of key, as the phone's XteaDec reads them */
        static int[] encrypt(int[] key, int[] words) {
            int[] out = words.clone();
            for (int b = 0; b + 1 < out.length; b += 2) {
                int v0 = out[b], v1 = out[b + 1], delta = 0x9E3779B9, sum = 0;
                for (int i = 0; i < 32; i++) {
                    v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
                    sum += delta;
                    v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
                }
                out[b] = v0;
                out[b + 1] = v1;
            }
            return out;
        }

        static int word(byte[] b, int at) {
            return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
        }

        static void put(byte[] b, int at, int v) {
            b[at] = (byte) (v >>> 24);
            b[at + 1] = (byte) (v >>> 16);
            b[at + 2] = (byte) (v >>> 8);
            b[at + 3] = (byte) v;
        }
    }
}
