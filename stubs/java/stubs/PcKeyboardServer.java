package stubs;

import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCPacket;
import com.illposed.osc.utility.OSCByteArrayToJavaConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PC program of the wireless keyboard (the phone's Keyboard tab talks to it).
 * It listens on 127.0.0.1, UDP and TCP on one port (57110 as the app speaks):
 * - UDP: answers the probe "oWireLessKB:AnyBodyHome" with "oWireLessKB:IamHere:" + its name;
 *   OSC messages (/leftbutton, /rightbutton [0 press, 1 release], /wheel [+1/-1], /mouse
 *   [mode, dx, dy]) are printed.
 * - TCP: OSC messages, each followed by one '\n' byte. /connect ["20140814x.xx" + 2 hex bytes
 *   + "0000"] is answered with /connectAccept or /connectReject: the two bytes are XORed with the
 *   last octet of the phone's address and give "nc" (no PIN) or the PIN's two bytes. Without a PIN
 *   every phone is accepted. /keyboard [0 down / 1 up, Android key code, ""] prints the character
 *   the key types (with shift, key 59), /url and /disconnect are printed.
 * - --encrypt: the encrypted key channel. After accepting a connect it sends a new XTEA key in
 *   /nk002 (the first 4 of 30 ints) and then, under that key, a key table in /ks001 (30 ints, the
 *   48 entries packed four a word, the first in the high byte). The phone then sends each key
 *   code of its secure table as the code at the entry's index; the keys are mapped back.
 * Run: stubs.PcKeyboardServer [--port 57110] [--pin 4-hex-digits] [--name StandInPC] [--encrypt]
 */
public class PcKeyboardServer {
    private static final String PROBE = "oWireLessKB:AnyBodyHome";
    private static final String ANSWER = "oWireLessKB:IamHere";
    private static final String DIGITS = "0123456789";
    private static final String SHIFTED_DIGITS = ")!@#$%^&*(";
    /** Android key codes 55..76 and their characters, plain and with shift */
    private static final String PUNCT = ",.\0\0\0\0\0 \0\0\0\0\0`-=[]\\;'/";
    private static final String SHIFTED_PUNCT = "<>\0\0\0\0\0 \0\0\0\0\0~_+{}|:\"?";
    /** The key codes that the phone sends encrypted, in the order of its secure table */
    private static final int[] SECURE_KEYS = {
            54, 42, 76, 53, 12, 35, 34, 41, 36, 49, 72, 45, 8, 14, 16, 75, 74, 69, 48, 31, 44, 47, 46, 38,
            73, 11, 56, 51, 37, 29, 10, 40, 70, 81, 17, 9, 39, 30, 52, 15, 33, 50, 43, 71, 55, 13, 32, 7
    };
    /** The ints of a /nk002 or /ks001 message: 160 bytes, 161 with the '\n', as the phone cuts them */
    private static final int FRAME_WORDS = 30;
    /** Between /nk002 and /ks001, so that the phone holds the key before the table comes */
    private static final long KEY_PAUSE_MS = 500;

    private final String pin;
    private final String name;
    private final DatagramSocket udp;
    private final ServerSocket tcp;
    private volatile boolean running = true;
    private boolean shift = false;
    /** Sends a key table after each accepted connect (the option --encrypt). */
    public volatile boolean encrypt = false;
    /** The table sent last: entry i is the index that the phone sends for SECURE_KEYS[i]; null while plain */
    private volatile int[] keyTable;
    /** Every line printed, in order. */
    public final List<String> printed = Collections.synchronizedList(new ArrayList<String>());
    /** The text the keys typed ("\n" for Enter, "\t" for Tab, Backspace removes a character). */
    public final StringBuilder typed = new StringBuilder();

    public PcKeyboardServer(int port, String pin, String name) throws IOException {
        this(port, port, pin, name);
    }

    /** With separate ports; tcpPort 0 takes a free one (see getTcpPort). */
    public PcKeyboardServer(int udpPort, int tcpPort, String pin, String name) throws IOException {
        this.pin = pin;
        this.name = name;
        InetAddress local = InetAddress.getByName("127.0.0.1");
        udp = new DatagramSocket(new InetSocketAddress(local, udpPort));
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(local, tcpPort));
    }

    public int getTcpPort() {
        return tcp.getLocalPort();
    }

    public void start() {
        Thread u = new Thread(new Runnable() {
            public void run() {
                udpLoop();
            }
        }, "pc-udp");
        u.setDaemon(true);
        u.start();
        Thread t = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "pc-tcp");
        t.setDaemon(true);
        t.start();
    }

    public void close() {
        running = false;
        udp.close();
        try {
            tcp.close();
        } catch (IOException e) {
        }
    }

    private void print(String line) {
        printed.add(line);
        System.out.println(line);
    }

    public synchronized String getTyped() {
        return typed.toString();
    }

    private void udpLoop() {
        byte[] buf = new byte[2048];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            try {
                udp.receive(packet);
            } catch (IOException e) {
                return;
            }
            String text = new String(packet.getData(), 0, packet.getLength());
            try {
                if (text.contains(PROBE)) {
                    print("probe from " + packet.getAddress().getHostAddress());
                    byte[] answer = (ANSWER + ":" + name).getBytes();
                    udp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                } else {
                    OSCPacket osc = new OSCByteArrayToJavaConverter().convert(Arrays.copyOf(packet.getData(), packet.getLength() + 4), packet.getLength());
                    if (osc instanceof OSCMessage)
                        onMouse((OSCMessage) osc);
                }
            } catch (Exception e) {
                print("bad UDP packet: " + e);
            }
        }
    }

    private void onMouse(OSCMessage msg) {
        Object[] args = msg.getArguments();
        String address = msg.getAddress();
        if (address.equals("/leftbutton") || address.equals("/rightbutton"))
            print((address.equals("/leftbutton") ? "left" : "right") + " button " + (((Integer) args[0]) == 0 ? "press" : "release"));
        else if (address.equals("/wheel"))
            print("wheel " + args[0]);
        else if (address.equals("/mouse"))
            print("mouse move " + args[1] + " " + args[2]);
        else
            print(address + " " + Arrays.toString(args));
    }

    private void acceptLoop() {
        while (running) {
            final Socket client;
            try {
                client = tcp.accept();
            } catch (IOException e) {
                return;
            }
            print("phone connected from " + client.getInetAddress().getHostAddress());
            Thread t = new Thread(new Runnable() {
                public void run() {
                    try {
                        readMessages(client);
                    } catch (IOException e) {
                        // the phone went away
                    }
                    try {
                        client.close();
                    } catch (IOException e) {
                    }
                }
            }, "pc-client");
            t.setDaemon(true);
            t.start();
        }
    }

    private void readMessages(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        OutputStream out = client.getOutputStream();
        byte[] buf = new byte[0];
        byte[] chunk = new byte[2048];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buf = concat(buf, Arrays.copyOf(chunk, n));
            int len;
            while ((len = messageLength(buf)) > 0 && buf.length > len) {
                OSCPacket osc = new OSCByteArrayToJavaConverter().convert(Arrays.copyOf(buf, len + 4), len);
                // skip the '\n' after each message
                buf = Arrays.copyOfRange(buf, len + 1, buf.length);
                if (osc instanceof OSCMessage && !onTcpMessage((OSCMessage) osc, client, out))
                    return;
            }
        }
    }

    /** Answers a TCP message; false once the phone disconnected. */
    private boolean onTcpMessage(OSCMessage msg, Socket client, OutputStream out) throws IOException {
        Object[] args = msg.getArguments();
        String address = msg.getAddress();
        if (address.equals("/connect")) {
            boolean accept = checkPin(args.length > 0 ? (String) args[0] : null, client.getInetAddress());
            print("connect " + (accept ? "accepted" : "rejected"));
            byte[] reply = new OSCMessage(accept ? "/connectAccept" : "/connectReject").getByteArray();
            out.write(concat(reply, new byte[]{'\n'}));
            out.flush();
            if (accept && encrypt)
                sendKeyTable(out);
        } else if (address.equals("/keyboard")) {
            onKey((Integer) args[0], decode((Integer) args[1]));
        } else if (address.equals("/url")) {
            print("url " + (args.length > 0 ? args[0] : ""));
        } else if (address.equals("/disconnect")) {
            print("disconnect");
            return false;
        } else {
            print(address + " " + Arrays.toString(args));
        }
        return true;
    }

    /** A new key in /nk002, then a new key table in /ks001, encrypted under that key. */
    private void sendKeyTable(OutputStream out) throws IOException {
        SecureRandom random = new SecureRandom();
        int[] key = new int[FRAME_WORDS];
        for (int i = 0; i < 4; i++)
            key[i] = random.nextInt();
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < SECURE_KEYS.length; i++)
            order.add(i);
        Collections.shuffle(order, random);
        int[] table = new int[SECURE_KEYS.length];
        int[] words = new int[FRAME_WORDS];
        for (int i = 0; i < table.length; i++) {
            table[i] = order.get(i);
            words[i / 4] |= table[i] << (24 - 8 * (i % 4));
        }
        send(out, "/nk002", key);
        try {
            Thread.sleep(KEY_PAUSE_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        keyTable = table;
        send(out, "/ks001", OneKeyLoginService.Xtea.encrypt(key, words));
        print("key table sent");
    }

    private static void send(OutputStream out, String address, int[] words) throws IOException {
        Object[] args = new Object[words.length];
        for (int i = 0; i < words.length; i++)
            args[i] = words[i];
        out.write(concat(new OSCMessage(address, args).getByteArray(), new byte[]{'\n'}));
        out.flush();
    }

    /** The key code that the phone encrypted as code, read back through the key table. */
    private int decode(int code) {
        int[] table = keyTable;
        int sent = indexOf(SECURE_KEYS, code);
        return table == null || sent < 0 ? code : SECURE_KEYS[indexOf(table, sent)];
    }

    private static int indexOf(int[] values, int value) {
        for (int i = 0; i < values.length; i++)
            if (values[i] == value)
                return i;
        return -1;
    }

    private boolean checkPin(String code, InetAddress phone) {
        if (pin == null)
            return true;
        if (code == null || code.length() < 16)
            return false;
        byte[] octets = phone.getAddress();
        int k = octets[octets.length - 1] & 0xff;
        int b1 = Integer.parseInt(code.substring(12, 14), 16) ^ k;
        int b2 = Integer.parseInt(code.substring(14, 16), 16) ^ k;
        return b1 == Integer.parseInt(pin.substring(0, 2), 16) && b2 == Integer.parseInt(pin.substring(2, 4), 16);
    }

    private synchronized void onKey(int state, int code) {
        if (code == 59 || code == 60) {
            shift = state == 0;
            return;
        }
        if (state != 0)
            return;
        String c = keyText(code);
        if (code == 67) {
            if (typed.length() > 0)
                typed.setLength(typed.length() - 1);
            print("key [Backspace]");
        } else if (c == null) {
            print("key <" + code + ">");
        } else {
            typed.append(c);
            print("key " + (c.equals("\n") ? "[Enter]" : c.equals("\t") ? "[Tab]" : c));
        }
    }

    /** The character an Android key code types on a US keyboard, or null. */
    private String keyText(int code) {
        if (code == 66)
            return "\n";
        if (code == 61 || code == 100)
            return "\t";
        if (code >= 7 && code <= 16)
            return String.valueOf((shift ? SHIFTED_DIGITS : DIGITS).charAt(code - 7));
        if (code >= 29 && code <= 54) {
            char c = (char) ('a' + code - 29);
            return String.valueOf(shift ? Character.toUpperCase(c) : c);
        }
        if (code >= 55 && code <= 76) {
            char c = (shift ? SHIFTED_PUNCT : PUNCT).charAt(code - 55);
            return c == 0 ? null : String.valueOf(c);
        }
        if (code == 17)
            return "*";
        if (code == 77)
            return "@";
        if (code == 81)
            return "+";
        return null;
    }

    /** Length of the OSC message at the start of buf (address, type tags, arguments), or -1. */
    static int messageLength(byte[] buf) {
        int pos = padded(buf, 0);
        if (pos < 0 || pos >= buf.length || buf[pos] != ',')
            return pos < 0 || pos >= buf.length ? -1 : pos;
        int tagsEnd = pos;
        while (tagsEnd < buf.length && buf[tagsEnd] != 0)
            tagsEnd++;
        int end = padded(buf, pos);
        if (end < 0)
            return -1;
        for (int i = pos + 1; i < tagsEnd; i++) {
            char tag = (char) buf[i];
            if (tag == 'i' || tag == 'f')
                end += 4;
            else if (tag == 'h' || tag == 'd')
                end += 8;
            else if (tag == 's') {
                end = padded(buf, end);
                if (end < 0)
                    return -1;
            }
        }
        return end <= buf.length ? end : -1;
    }

    /** End of the NUL-terminated, 4-byte padded string at pos, or -1 if it is not all there. */
    private static int padded(byte[] buf, int pos) {
        int i = pos;
        while (i < buf.length && buf[i] != 0)
            i++;
        if (i >= buf.length)
            return -1;
        return (i / 4 + 1) * 4;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = 57110;
        String pin = null;
        String name = "StandInPC";
        boolean encrypt = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--encrypt"))
                encrypt = true;
            else if (i + 1 == args.length)
                break;
            else if (args[i].equals("--port"))
                port = Integer.parseInt(args[++i]);
            else if (args[i].equals("--pin"))
                pin = args[++i];
            else if (args[i].equals("--name"))
                name = args[++i];
        }
        PcKeyboardServer server = new PcKeyboardServer(port, pin, name);
        server.encrypt = encrypt;
        server.start();
        System.out.println("PC stand-in " + name + " on 127.0.0.1:" + port + (pin != null ? " with PIN " + pin : " without PIN")
                + (encrypt ? ", encrypted" : ""));
        Thread.currentThread().join();
    }
}
