package com.syvimex.TCP.SSH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.AccountCtrl.ValueEntryListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.PcSshServer;

/** SSH one-key login through AccountCtrl against the PC stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SshOneKeyLoginTest {
    Context ctx;
    PcSshServer pc;
    final BlockingQueue<String> results = new ArrayBlockingQueue<String>(10);
    final ArrayList<String> names = new ArrayList<String>(Arrays.asList("URL", "user", "password"));
    final ArrayList<String> values = new ArrayList<String>(Arrays.asList("https://example.com/login^x", "alice", "s3cret"));

    @Before
    public void setUp() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        pc = new PcSshServer(0, 0, "ubuntu", "pw");
        ctx.getSharedPreferences("SETTING", 0).edit().putString("SSH_HOST", "127.0.0.1").putInt("SSH_PORT", pc.getPort())
                .putString("SSH_PASSWORD", "pw").putString("SSH_TUNNEL_HOST", "127.0.0.1")
                .putInt("SSH_TUNNEL_PORT", pc.service.getPort()).commit();
        AccountCtrl.setErrorHandler(new ValueEntryListener() {
            public void onValueEntered(int what, String value) {
                results.add(what + " " + value);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        pc.stop();
    }

    String login(String sessionId) throws InterruptedException {
        AccountCtrl.startSshLogin(ctx, sessionId, names, values);
        return results.poll(30, TimeUnit.SECONDS);
    }

    @Test
    public void oneKeyLoginGetsSessionIdAndSendsUrlAndFields() throws Exception {
        assertEquals("0 STURL_OK", login(null));
        String sid = AccountCtrl.getSessionId(ctx);
        assertEquals(Arrays.asList("new session " + sid, "field user = alice", "field password = s3cret",
                "URL https://example.com/login"), pc.service.printed);
    }

    @Test
    public void loginWithSessionId() throws Exception {
        login(null);
        String sid = AccountCtrl.getSessionId(ctx);
        pc.service.printed.clear();
        assertEquals("0 STURL_OK", login(sid));
        assertEquals(Arrays.asList("session " + sid, "field user = alice", "field password = s3cret",
                "URL https://example.com/login"), pc.service.printed);
    }

    @Test
    public void longValuesAreCutToThePacket() throws Exception {
        char[] longValue = new char[100];
        Arrays.fill(longValue, 'x');
        values.set(1, new String(longValue));
        values.set(2, new String(longValue));
        assertEquals("0 STURL_OK", login(null));
    }

    @Test
    public void refusedStepsReportTheirCode() throws Exception {
        assertEquals("-1 RGSID_NG", login("00000000"));
        ctx.getSharedPreferences("SETTING", 0).edit().putString("SSH_PASSWORD", "wrong").commit();
        String result = login(null);
        assertTrue(result, result.startsWith("-5 JSchException:"));
    }

    @Test
    public void aPcThatClosesInsteadOfAnsweringFailsTheStep() throws Exception {
        final ServerSocket closingPc = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        ctx.getSharedPreferences("SETTING", 0).edit().putInt("SSH_TUNNEL_PORT", closingPc.getLocalPort()).commit();
        new Thread(new Runnable() {
            public void run() {
                try (Socket s = closingPc.accept()) {
                    s.getInputStream().read(new byte[100]);
                    s.getOutputStream().write("RMCLS".getBytes());
                    while (s.getInputStream().read(new byte[100]) != -1) {
                    }
                } catch (IOException e) {
                }
            }
        }).start();
        try {
            assertEquals("-1 ", login("00000000"));
        } finally {
            closingPc.close();
        }
    }
}
