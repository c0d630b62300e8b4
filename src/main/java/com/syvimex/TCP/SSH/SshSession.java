package com.syvimex.TCP.SSH;

import com.b.a.ak;
import com.b.a.an;
import com.b.a.bq;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Properties;

public class SshSession {
    private bq session;
    private com.b.a.h channel;
    private InputStream shellIn = null;
    private PrintStream shellOut;
    InputStreamReader reader;
    private Thread readerThread;
    ArrayList<SshOutputListener> promptListeners = new ArrayList<SshOutputListener>();
    boolean running = false;
    String pendingOutput = "";
    Object lock = new Object();
    SshDataListener dataListener = new SshDataListenerAdapter(this);
    private Runnable readerTask = new SshReader(this);

    @SuppressWarnings("deprecation")
    public SshSession() throws an, IOException {
        connect("ubuntu", "192.168.5.200", "PASSWORD_PLACEHOLDER");
    }

    private void connect(String serial, String ip, String password) throws an, IOException {
        ak shellClient = new ak();
        session = shellClient.a(serial, ip, 22);
        session.d(password);
        Properties config = new Properties();
        config.put("StrictHostKeyChecking", "no");
        session.a(config);
        session.a();
        channel = (com.b.a.h) session.a("direct-tcpip");
        shellIn = channel.d();
        OutputStream shellOutStream = channel.e();
        shellOut = new PrintStream(shellOutStream, true);
        channel.b("192.168.5.200");
        channel.i(8008);
        channel.b(3000);

        reader = new InputStreamReader(shellIn);

        startReader();
    }

    public String takeOutput() {
        synchronized (lock) {
            String rt = pendingOutput;
            pendingOutput = "";
            return rt;
        }
    }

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

    public void stopReader() {
        running = false;
    }

    public void disconnect() {
        channel.i();
        session.b();
        stopReader();
    }
}
