package com.belvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.illposed.osc.OSCListener;
import com.illposed.osc.OSCMessage;
import com.syvimex.TCP.TcpClient;
import com.syvimex.oCtsBrowser.ShadowWebIconDatabase;
import com.syvimex.oWireLessKB.PassDatabase;
import com.syvimex.oWireLessKB.WireLessKBApp;
import com.syvimex.sPass.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.PcKeyboardServer;

/**
 * The Keyboard tab and the PC: finding the PC in the server list, connecting (accepted or
 * refused), disconnecting, the touch pad, the mouse buttons and sending a text, against the PC
 * stand-in on 127.0.0.1 (UDP 57110 as the app speaks, TCP on a free port). Discovery sees the
 * Wi-Fi network as 127.0.0.1/32.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class, ShadowWebIconDatabase.class })
public class PadConnectionTest {
	private PcKeyboardServer pc;
	private activity_main main;
	private PadActivity pad;
	private WireLessKBApp app;

	@Before
	public void setUp() {
		app = (WireLessKBApp) RuntimeEnvironment.getApplication();
		AccountSettings.init(app);
		AccountSettings.saveIp("127.0.0.2");
		DhcpInfo dhcp = new DhcpInfo();
		dhcp.ipAddress = 0x0100007F; // 127.0.0.1, as WifiManager gives it
		dhcp.netmask = 0xFFFFFFFF;
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
	}

	@After
	public void tearDown() throws Exception {
		if (pc != null)
			pc.close();
		if (main != null && main.detailPopup != null && main.detailPopup.isShowing())
			main.detailPopup.dismiss();
		if (pad != null)
			pad.closeConnections();
		TcpClient.defaultPort = 57110;
	}

	private void startPc(String pin) throws Exception {
		for (int i = 0; pc == null; i++) {
			try {
				pc = new PcKeyboardServer(57110, 0, pin, "StandInPC");
			} catch (BindException e) { // another run holds the port for a moment
				if (i == 50)
					throw e;
				Thread.sleep(200);
			}
		}
		pc.start();
		TcpClient.defaultPort = pc.getTcpPort();
		main = Robolectric.buildActivity(activity_main.class).setup().get();
		pad = main.keyboardFragment;
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		for (int i = 0; !condition.call(); i++) {
			if (i == 200)
				fail("timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(50);
		}
	}

	private void waitForLine(final String line) throws Exception {
		waitFor(line, new Callable<Boolean>() {
			public Boolean call() {
				return pc.printed.contains(line);
			}
		});
	}

	private void waitForConnected(final boolean on) throws Exception {
		waitFor("connected " + on, new Callable<Boolean>() {
			public Boolean call() {
				return app.isConnected() == on;
			}
		});
	}

	/** Opens the server list and waits until the PC found on the network is listed. */
	private ListView showServerList() throws Exception {
		main.showDetailPopup();
		final ListView list = main.detailPopup.hostListView;
		waitFor("the PC in the list", new Callable<Boolean>() {
			public Boolean call() {
				return list.isEnabled() && list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		return list;
	}

	private static View row(ListView list, int position, int id) {
		return list.getAdapter().getView(position, null, list).findViewById(id);
	}

	@Test
	public void serverListShowsTheDiscoveredPcAndDeletesASavedHost() throws Exception {
		startPc(null);
		PassDatabase db = app.getPassDatabase();
		db.insertEntry(0, "StandInPC", "127.0.0.1", 0, "", "2026-01-01 00:00:00");
		ListView list = showServerList();

		assertEquals("StandInPC", ((TextView) row(list, 0, R.id.tvHostName)).getText().toString());
		assertEquals("127.0.0.1", ((TextView) row(list, 0, R.id.tvHostIp)).getText().toString());
		assertTrue(pc.printed.contains("probe from 127.0.0.1"));

		row(list, 0, R.id.btnHostDelete).performClick();
		assertEquals(-1, db.findIdByNameAndIp("StandInPC", "127.0.0.1"));
	}

	@Test
	public void discoveryStopsWhenTheListIsClosedAndRunsAgainWhenReopened() throws Exception {
		startPc(null);
		showServerList();
		main.detailPopup.dismiss();
		Thread.sleep(500);
		int probes = java.util.Collections.frequency(pc.printed, "probe from 127.0.0.1");
		Thread.sleep(3500);
		assertEquals(probes, java.util.Collections.frequency(pc.printed, "probe from 127.0.0.1"));

		showServerList();
	}

	@Test
	public void theServerListRefusesAConnectWithoutAddressPicksTheSavedPcAndPutsADraggedRowBack() throws Exception {
		main = Robolectric.buildActivity(activity_main.class).setup().get();
		ServerListDialog dialog = main.detailPopup;
		dialog.onConnectClicked(); // nothing typed and no host chosen yet
		idle();
		assertEquals(main.getString(R.string.toast_invalidIP), ShadowToast.getTextOfLatestToast());

		HostInfo other = new HostInfo();
		other.name = "OtherPC";
		other.address = "127.0.0.2";
		dialog.hosts.add(other);
		HostInfo pc = new HostInfo();
		pc.name = "StandInPC";
		pc.address = "127.0.0.1";
		dialog.hosts.add(pc);
		// the refreshed list picks the saved PC, whose address is read back from the settings
		String saved = Settings.savedIp;
		Settings.savedIp = new String("127.0.0.1");
		new ListUpdateRunnable(dialog).run();
		Settings.savedIp = saved; // a static: the other tests start from the setting as it was
		assertEquals("StandInPC", dialog.currentName);
		ListView list = dialog.hostListView;
		list.setAdapter(dialog.hostAdapter);
		list.measure(MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
		list.layout(0, 0, 600, 600);
		View slider = list.getChildAt(0).findViewById(R.id.rm_lo);
		long t = SystemClock.uptimeMillis();
		dialog.touchListener.onTouch(list, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 5, 0));
		dialog.touchListener.onTouch(list, MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 350, 5, 0));
		dialog.touchListener.onTouch(list, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 350, 5, 0));
		assertEquals(0, slider.getScrollX());
		ServerListDialog.isSwiping = false; // a static that the next touch-down clears; the other tests tap without one
	}

	/** The PC's end of the link that linkTo makes. */
	private Socket pcSide;

	/** A TcpClient linked to a PC that the test plays on 127.0.0.1. */
	private TcpClient linkTo(ServerSocket pcServer) throws Exception {
		TcpClient.defaultPort = pcServer.getLocalPort();
		TcpClient client = new TcpClient("127.0.0.1");
		pcSide = pcServer.accept();
		return client;
	}

	/** A message as the PC sends it: the OSC bytes and a new line. */
	private static byte[] frame(OSCMessage message) {
		byte[] bytes = message.getByteArray();
		bytes = Arrays.copyOf(bytes, bytes.length + 1);
		bytes[bytes.length - 1] = '\n';
		return bytes;
	}

	@Test
	public void readingRestartsOnTheSameConnectionAndEndsWhenThePcResetsIt() throws Exception {
		ServerSocket pcServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final TcpClient client = linkTo(pcServer);
		final BlockingQueue<String> got = new LinkedBlockingQueue<String>();
		client.addHandler("/disconnect", new OSCListener() {
			public void acceptMessage(Date time, OSCMessage message) {
				got.add(message.getAddress());
			}
		});
		// the readers are started in this group, so the test sees whether one still runs
		ThreadGroup readers = new ThreadGroup("readers");
		Thread restart = new Thread(readers, new Runnable() {
			public void run() {
				client.startReading();
				client.startReading(); // waits until the first reader has ended
			}
		});
		restart.setDaemon(true);
		try {
			restart.start();
			Thread.sleep(300);
			pcSide.getOutputStream().write(frame(new OSCMessage("/disconnect")));
			restart.join(5000);
			assertFalse("the restart still waits for the first reader", restart.isAlive());
			pcSide.getOutputStream().write(frame(new OSCMessage("/disconnect")));
			assertEquals("/disconnect", got.poll(5, TimeUnit.SECONDS));
			assertEquals("/disconnect", got.poll(5, TimeUnit.SECONDS));

			pcSide.setSoLinger(true, 0);
			pcSide.close();
			for (int i = 0; readers.activeCount() > 0; i++) {
				if (i == 50)
					fail("the reader still loops after the PC reset the connection");
				Thread.sleep(100);
			}
		} finally {
			client.close();
			pcServer.close();
		}
	}

	@Test
	public void aNewKeyAndItsKeyTableInOneReadAreBothHandledWhole() throws Exception {
		ServerSocket pcServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		TcpClient client = linkTo(pcServer);
		final List<String> got = Collections.synchronizedList(new ArrayList<String>());
		OSCListener record = new OSCListener() {
			public void acceptMessage(Date time, OSCMessage message) {
				got.add(message.getAddress() + " " + Arrays.toString(message.getArguments()));
			}
		};
		client.addHandler("/nk002", record);
		client.addHandler("/ks001", record);
		// 30 words make the 160 bytes (161 with the new line) of either frame; C3 A9 is one character in UTF-8
		Object[] key = new Object[30];
		Object[] table = new Object[30];
		for (int i = 0; i < 30; i++) {
			key[i] = 0x00C3A900 + i;
			table[i] = i * 7;
		}
		ByteArrayOutputStream both = new ByteArrayOutputStream();
		both.write(frame(new OSCMessage("/nk002", key)));
		both.write(frame(new OSCMessage("/ks001", table)));
		try {
			client.startReading();
			pcSide.getOutputStream().write(both.toByteArray());
			for (int i = 0; got.size() < 2 && i < 50; i++)
				Thread.sleep(100);
			assertTrue(got.toString(), got.contains("/nk002 " + Arrays.toString(key)));
			assertTrue(got.toString(), got.contains("/ks001 " + Arrays.toString(table)));
		} finally {
			client.close();
			pcServer.close();
		}
	}

	@Test
	public void choosingTheDiscoveredPcProbesConnectsAndSavesIt() throws Exception {
		startPc(null);
		ListView list = showServerList();

		row(list, 0, R.id.rm_lo).performClick();
		waitForConnected(true);

		assertEquals("127.0.0.1", AccountSettings.ip);
		assertTrue(app.getPassDatabase().findIdByNameAndIp("StandInPC", "127.0.0.1") != -1);
		assertTrue(pc.printed.contains("connect accepted"));
		assertFalse(main.detailPopup.isShowing());
		// a new address: the QR scanner opens for the PC's PIN
		assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTypedAddressIsSavedAndConnected() throws Exception {
		startPc(null);
		showServerList();
		main.detailPopup.showIpDialog();
		main.detailPopup.ipInput.setText("127.0.0.1");
		main.detailPopup.ipInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitForConnected(true);

		assertEquals("127.0.0.1", AccountSettings.ip);
		assertTrue(pc.printed.contains("connect accepted"));
	}

	@Test
	public void aWrongPinIsRefused() throws Exception {
		startPc("4f2a");
		AccountSettings.saveIp("127.0.0.1");
		AccountSettings.savePin("1234");
		main.handleConnectEvent(false, (byte) 1);
		waitForLine("connect rejected");
		waitFor("the refusal shown", new Callable<Boolean>() {
			public Boolean call() {
				return main.getString(R.string.ConnectRejected).equals(ShadowToast.getTextOfLatestToast());
			}
		});

		assertFalse(app.isConnected());
	}

	@Test
	public void theDisconnectIconDisconnects() throws Exception {
		startPc(null);
		AccountSettings.saveIp("127.0.0.1");
		main.handleConnectEvent(false, (byte) 1);
		waitForConnected(true);

		main.showDetailPopup();
		assertEquals(View.VISIBLE, main.detailPopup.connectedLayout.getVisibility());
		main.detailPopup.disconnectButton.performClick();

		waitForLine("disconnect");
		assertFalse(app.isConnected());
	}

	private void connect() throws Exception {
		startPc(null);
		AccountSettings.saveIp("127.0.0.1");
		main.handleConnectEvent(false, (byte) 1);
		waitForConnected(true);
	}

	private static void touch(View v, int action, float[][] pointers) {
		int n = pointers.length;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pointers[i][0];
			coords[i].y = pointers[i][1];
		}
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void thePadMovesThePointerClicksOnATapAndScrollsWithTwoFingers() throws Exception {
		connect();
		View padView = pad.getView().findViewById(R.id.keyboardLaytout);

		touch(padView, MotionEvent.ACTION_DOWN, new float[][]{{100, 100}});
		touch(padView, MotionEvent.ACTION_MOVE, new float[][]{{120, 110}});
		waitForLine("mouse move 20 10");
		Thread.sleep(300); // held too long for a tap
		touch(padView, MotionEvent.ACTION_UP, new float[][]{{120, 110}});
		Thread.sleep(300);
		assertFalse(pc.printed.contains("left button press"));

		touch(padView, MotionEvent.ACTION_DOWN, new float[][]{{100, 100}});
		touch(padView, MotionEvent.ACTION_UP, new float[][]{{100, 100}});
		waitForLine("left button release");
		assertTrue(pc.printed.contains("left button press"));

		touch(padView, MotionEvent.ACTION_DOWN, new float[][]{{100, 100}});
		touch(padView, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[][]{{100, 100}, {150, 100}});
		for (int y = 140; y <= 220; y += 40)
			touch(padView, MotionEvent.ACTION_MOVE, new float[][]{{100, y}, {150, y}});
		waitForLine("wheel 1");
	}

	@Test
	public void theMouseButtonsPressAndRelease() throws Exception {
		connect();
		View left = pad.getView().findViewById(R.id.flLeftButton);
		View right = pad.getView().findViewById(R.id.flRightButton);

		touch(left, MotionEvent.ACTION_DOWN, new float[][]{{5, 5}});
		touch(left, MotionEvent.ACTION_UP, new float[][]{{5, 5}});
		touch(right, MotionEvent.ACTION_DOWN, new float[][]{{5, 5}});
		touch(right, MotionEvent.ACTION_UP, new float[][]{{5, 5}});
		waitForLine("right button release");

		assertEquals(java.util.Arrays.asList("left button press", "left button release", "right button press", "right button release"),
				pc.printed.subList(pc.printed.indexOf("left button press"), pc.printed.size()));
	}

	@Test
	public void aTextArrivesAsTheKeysThatTypeIt() throws Exception {
		connect();
		main.displayText("Hi, 1!");
		waitFor("the text typed", new Callable<Boolean>() {
			public Boolean call() {
				return pc.getTyped().length() == 6;
			}
		});

		assertEquals("Hi, 1!", pc.getTyped());
	}

	@Test
	public void overAnEncryptedConnectionThePasswordRowTypesItsKeysExactly() throws Exception {
		startPc(null);
		pc.encrypt = true;
		AccountSettings.saveIp("127.0.0.1");
		main.handleConnectEvent(false, (byte) 1);
		waitFor("the key table", new Callable<Boolean>() {
			public Boolean call() {
				return pad.secureMode;
			}
		});
		// keys from both halves of the secure table: L, 0, 8 and = lie in entries 30 to 47
		main.showKeyboardItems("Mail",
				new ArrayList<>(Arrays.asList("URL", "User", "Password")),
				new ArrayList<>(Arrays.asList("http://127.0.0.1/login", "ab", "Lz0-Q8k=")),
				new ArrayList<>(Arrays.asList(0, 0, 0)),
				new ArrayList<>(Arrays.asList(0, 0, 1)));
		idle();
		ListView rows = (ListView) pad.getView().findViewById(R.id.lvContentlist);
		rows.performItemClick(rows.getAdapter().getView(3, null, rows), 3, 3);
		waitFor("the password typed", new Callable<Boolean>() {
			public Boolean call() {
				return pc.getTyped().endsWith("\n");
			}
		});

		assertEquals("Lz0-Q8k=\n", pc.getTyped());
	}
}
