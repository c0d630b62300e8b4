package com.belvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvimex.TCP.TcpClient;
import com.syvimex.oWireLessKB.LoadingDialog;
import com.syvimex.oCtsBrowser.ShadowWebIconDatabase;
import com.syvimex.sPass.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * The Keyboard tab's typing jobs: what the on-screen keyboard and the account panel send arrives
 * at the PC (a socket on 127.0.0.1 that reads the phone's TCP stream).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class, ShadowWebIconDatabase.class })
public class PadTypingTest {

	private ServerSocket pc;
	private DataInputStream fromPhone;
	private ActivityController<activity_main> controller;
	private activity_main main;
	private PadActivity pad;

	@Before
	public void connect() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("SETTING", Context.MODE_PRIVATE)
				.edit().putString("IP", "127.0.0.1").commit();
		pc = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		TcpClient.defaultPort = pc.getLocalPort();
		controller = Robolectric.buildActivity(activity_main.class).setup();
		main = controller.get();
		pad = main.keyboardFragment;
		pad.setupNetwork();
		// The phone's own address, which setupNetwork takes from the first network interface
		// that is not loopback; a test machine may have none.
		java.lang.reflect.Field own = PadActivity.class.getDeclaredField("localAddress");
		own.setAccessible(true);
		own.set(pad, InetAddress.getByName("127.0.0.1"));
		Socket phone = pc.accept();
		phone.setSoTimeout(10000);
		fromPhone = new DataInputStream(phone.getInputStream());
	}

	@After
	public void close() throws IOException {
		pad.closeConnections();
		pc.close();
		TcpClient.defaultPort = 57110;
	}

	@Test
	public void typedKeysArriveWithShiftAndSymbolLayers() throws Exception {
		tap(key(20)); // a
		tap(key(39)); // shift
		tap(key(20)); // A
		tap(key(40)); // symbol layer
		tap(key(0));  // !

		assertEquals(Arrays.asList(
				"/keyboard 0 29 ''", "/keyboard 1 29 ''",
				"/keyboard 0 59 ''", "/keyboard 0 29 ''", "/keyboard 1 29 ''", "/keyboard 1 59 ''",
				"/keyboard 0 59 ''", "/keyboard 0 8 ''", "/keyboard 1 8 ''", "/keyboard 1 59 ''"),
				read(10));
		assertEquals("aA!", ((TextView) pad.getView().findViewById(R.id.key_tv)).getText().toString());
		assertEquals("'", ((TextView) key(22)).getText().toString());
		// the image keyboards show key 19's symbol-layer image
		assertEquals(R.drawable.ucom, imageOf(R.id.dp_1, R.id.o));
		assertEquals(R.drawable.udcom, imageOf(R.id.dm_1, R.id.do1));
		// the key prompts are 90 of the 800 design units wide (the test screen is 320 px wide)
		assertEquals(90 * 320 / 800, pad.getView().findViewById(R.id.tishi1).getLayoutParams().width);
	}

	private int imageOf(int keyboard, int key) {
		View view = pad.getView().findViewById(keyboard).findViewById(key);
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void accountPanelSendsUrlTextTabEnterAndBackspace() throws Exception {
		main.showKeyboardItems("Mail",
				new ArrayList<>(Arrays.asList("URL", "User")),
				new ArrayList<>(Arrays.asList("http://127.0.0.1/login^Mail", "ab")),
				new ArrayList<>(Arrays.asList(0, 0)),
				new ArrayList<>(Arrays.asList(0, 0)));
		idle();
		ListView rows = (ListView) pad.getView().findViewById(R.id.lvContentlist);
		assertEquals("http://127.0.0.1/login",
				((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.tv_URL)).getText().toString());
		clickRow(rows, 1);
		clickRow(rows, 2);
		pad.getView().findViewById(R.id.ibTab).performClick();
		idle();
		pad.getView().findViewById(R.id.ibEnter).performClick();
		idle();
		pad.getView().findViewById(R.id.btnBackspace).performClick();
		idle();

		assertEquals(Arrays.asList(
				"/url 'http://127.0.0.1/login'",
				"/keyboard 0 29 ''", "/keyboard 1 29 ''", "/keyboard 0 30 ''", "/keyboard 1 30 ''",
				"/keyboard 0 66 ''", "/keyboard 1 66 ''", // the last row's finish command "Enter >"
				"/keyboard 0 100 ''", "/keyboard 1 100 ''",
				"/keyboard 0 66 ''", "/keyboard 1 66 ''",
				"/keyboard 0 67 ''", "/keyboard 1 67 ''"),
				read(13));
	}

	@Test
	public void securedRowIsNotSentOutsideSecureMode() throws Exception {
		main.showKeyboardItems("Mail",
				new ArrayList<>(Arrays.asList("URL", "User", "Password", "Note")),
				new ArrayList<>(Arrays.asList("http://127.0.0.1/login", "ab", "pw", "cd")),
				new ArrayList<>(Arrays.asList(0, 0, 0, 0)),
				new ArrayList<>(Arrays.asList(0, 0, 1, 0)));
		idle();
		clickRow((ListView) pad.getView().findViewById(R.id.lvContentlist), 3);
		pad.getView().findViewById(R.id.btnBackspace).performClick();
		idle();

		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("/keyboard 0 67 ''", "/keyboard 1 67 ''"), read(2));
	}

	@Test
	public void typedKeysAreNotWrittenToTheLog() throws Exception {
		ShadowLog.clear();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			tap(key(20)); // a: key code 29
			tap(key(44)); // backspace: key code 67
			read(4);
		} finally {
			System.setOut(stdout);
		}
		StringBuilder logged = new StringBuilder(printed.toString());
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			logged.append(item.msg).append('\n');
		assertFalse(logged.toString(), Pattern.compile("\\b(20|29|44|67)\\b").matcher(logged).find());
	}

	@Test
	public void wakeLockIsReleasedOnPauseAndTakenAgainOnResume() {
		pad.setUserVisibleHint(true); // the Keyboard tab shown again
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	private View key(int index) {
		return pad.getView().findViewById(198105020 + index);
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	private static void clickRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Reads n messages as the phone writes them: OSC bytes, then '\n'. */
	private ArrayList<String> read(int n) throws IOException {
		ArrayList<String> messages = new ArrayList<>();
		for (int m = 0; m < n; m++) {
			StringBuilder text = new StringBuilder(readString());
			String tags = readString();
			for (char tag : tags.substring(1).toCharArray())
				text.append(tag == 'i' ? " " + fromPhone.readInt() : " '" + readString() + "'");
			assertEquals('\n', fromPhone.readUnsignedByte());
			messages.add(text.toString());
		}
		return messages;
	}

	private String readString() throws IOException {
		StringBuilder s = new StringBuilder();
		int length = 1;
		for (int b; (b = fromPhone.readUnsignedByte()) != 0; length++)
			s.append((char) b);
		for (; length % 4 != 0; length++)
			fromPhone.readUnsignedByte();
		return s.toString();
	}
}
