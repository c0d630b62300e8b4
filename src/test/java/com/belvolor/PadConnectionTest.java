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
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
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

import java.net.BindException;
import java.time.Duration;
import java.util.concurrent.Callable;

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
}
