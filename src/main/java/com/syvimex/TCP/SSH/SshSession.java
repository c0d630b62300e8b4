/*
 * Wraps a JSch connection whose direct-tcpip channel forwards to a host and port from preferences,
 * giving a text send and receive interface. Connecting starts an SshReader thread that fills
 * pendingOutput. Callers send with send and collect replies with takeOutput, waiting on lock,
 * which SshDataListenerAdapter notifies. pendingOutput is read and replaced only under lock
 * because the reader thread and callers touch it concurrently.
 */
package com.syvimex.TCP.SSH;

import android.content.Context;
import android.content.SharedPreferences;

import com.jcraft.jsch.ChannelDirectTCPIP;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Properties;

public class SshSession {
    private Session session;
    private ChannelDirectTCPIP channel;
    private InputStream shellIn = null;
    private PrintStream shellOut;
    InputStreamReader reader;
    private Thread readerThread;
    /**
     * Parallel to prompts: the listener at index i handles output starting with prompts.get(i).
     */
    ArrayList<SshOutputListener> promptListeners = new ArrayList<SshOutputListener>();
    boolean running = false;
    String pendingOutput = "";
    Object lock = new Object();
    SshDataListener dataListener = new SshDataListenerAdapter(this);
    private Runnable readerTask = new SshReader(this);

    private SharedPreferences prefs;

    // The PC's SSH host and the tunnel target are settings (SharedPreferences "SETTING").
    @SuppressWarnings("deprecation")
    public SshSession(Context context) throws JSchException, IOException {
        prefs = context.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
        connect(prefs.getString("SSH_USER", "ubuntu"), prefs.getString("SSH_HOST", "192.168.5.200"), prefs.getString("SSH_PASSWORD", "PASSWORD_PLACEHOLDER"));
    }

    private void connect(String user, String ip, String password) throws JSchException, IOException {
        JSch shellClient = new JSch();
        session = shellClient.getSession(user, ip, prefs.getInt("SSH_PORT", 22));
        session.setPassword(password);
        Properties config = new Properties();
        config.put("StrictHostKeyChecking", "no");
        session.setConfig(config);
        session.connect();
        channel = (ChannelDirectTCPIP) session.openChannel("direct-tcpip");
        shellIn = channel.getInputStream();
        OutputStream shellOutStream = channel.getOutputStream();
        shellOut = new PrintStream(shellOutStream, true);
        channel.setHost(prefs.getString("SSH_TUNNEL_HOST", "192.168.5.200"));
        channel.setPort(prefs.getInt("SSH_TUNNEL_PORT", 8008));
        // Waits up to 3000 ms for the forwarded channel to open.
        channel.connect(3000);

        reader = new InputStreamReader(shellIn);

        startReader();
    }

    /**
     * Returns all buffered output and clears it in one locked step, so nothing the reader appends
     * between the read and the reset is lost.
     */
    public String takeOutput() {
        synchronized (lock) {
            String rt = pendingOutput;
            pendingOutput = "";
            return rt;
        }
    }

    /**
     * Sends the text with no terminator added; callers supply any framing.
     */
    public void send(String content) {
        shellOut.print(content);
    }

    ArrayList<String> prompts = new ArrayList<String>();

    public void addPromptListener(String prompt, SshOutputListener listener) {
        prompts.add(prompt);
        promptListeners.add(listener);
    }

    public boolean isOutputEmpty() {
        synchronized (lock) {
            return (pendingOutput.length() == 0);
        }
    }

    public void startReader() {
        running = true;
        readerThread = new Thread(readerTask);
        readerThread.start();
    }

    /**
     * Only clears the flag; the reader thread exits after its current loop pass.
     */
    public void stopReader() {
        running = false;
    }

    /**
     * Called after every login outcome in OneKeyLoginTask and by SessionCloseListener on the RMCLS
     * prompt.
     */
    public void disconnect() {
        channel.disconnect();
        session.disconnect();
        stopReader();
    }
}
