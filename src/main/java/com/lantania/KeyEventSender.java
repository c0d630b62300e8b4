/*
 * Turns key numbers from the on-screen keyboard into characters or key codes passed to a
 * TextInputListener, choosing the output by the symbolMode and shiftOn flags set through
 * setModifiers. setOutput must be called before sendKey, which uses output without a null check.
 * For key 18 in symbol mode sendKey pauses between characters through waitForTimer, which starts a
 * thread running SenderTimerStarter, blocks on waitLock until SenderTimerTask notifies it about 50
 * ms later, then cancels the Timer. Static helpers read system bar heights from the platform's
 * dimen resources, and applyDeviceModel stores an AMODE flag in the SETTING preferences for listed
 * models.
 */
package com.lantania;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.KeyEvent;

import com.syvimex.oWireLessKB.TextInputListener;

import java.util.Timer;

// 键盘事件发送
public class KeyEventSender {

	/**
	 * These static settings are shared by every instance.
	 */
	public static int firstRowTop = 10;
	public static int longPressDelay = 800;
	public static boolean enabled = true;
	public static int heightAdjustment = 200;
	private Thread workerThread;
	Timer timer;
	// 定义 等待锁
	Object waitLock = new Object();
	// 定义输出
	private TextInputListener output;
	// 定义键盘上下文
	private Context context;
	/**
	 * applyDeviceModel compares the model string against these entries exactly and
	 * case-sensitively.
	 */
	private final String[] amodeDevices = new String[] { "HTC Desire S",
			"HTC Sensation Z710e", "HTC Butterfly", "HTC Desire HD A9191",
			"HTC One X" };
	private Thread pollThread;
	private Thread repeatThread;

	private byte[] keyBuffer;
	private byte sequence;
	private int pollCount;
	private int retryCount;

	private byte[] headerBuffer;
	private byte headerIndex;
	private byte bufferLimit;
	private byte bufferSize;

	private boolean shiftOn;
	private boolean symbolMode;

	private Thread readerThread;
	private Thread writerThread;

	private int pendingCount;
	private int sentCount;

	private Timer retryTimer;
	private Object retryLock;
	Runnable timerStarter = new SenderTimerStarter(this);

	// 获取导航栏高度
	public static int getNavigationBarHeight(Context context) {
		Resources resources = context.getResources();
		// getIdentifier returns 0 when the platform has no such resource, in which case the method
		// returns 0.
		int resourceId = resources.getIdentifier("navigation_bar_height",
				"dimen", "android");
		int height = 0;
		if (resourceId > 0) {
			height = resources.getDimensionPixelSize(resourceId);
		}
		return height;
	}

	// 等待定时器唤醒
	private void waitForTimer() 
	{

		// Each call starts a fresh thread, which in turn creates a fresh Timer stored in timer.
		workerThread = new Thread(timerStarter);
		workerThread.start();
		synchronized (waitLock) {
			try {
				// Blocks the calling thread until SenderTimerTask notifies waitLock; an
				// interruption is printed and the method carries on as if woken.
				waitLock.wait();
			} catch (InterruptedException e) {
				System.out.printf("Error for _wait_obj.wait(): %s\n",
						e.getMessage());
			}
		}
		// Cancelling stops the Timer's own thread once the wait is over.
		if (timer != null) {
			timer.cancel();
		}
	}

	// 获取操作栏高度
	public static int getActionBarHeight(Context context) {
		TypedValue tv = new TypedValue();
		// Passing true resolves references, so tv.resourceId names the dimension that
		// getDimensionPixelSize converts to pixels.
		context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv,
				true);
		int actionBarHeight = context.getResources().getDimensionPixelSize(
				tv.resourceId);
		return actionBarHeight;
	}

	// 获取状态栏高度
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		int resourceId = context.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	// 获取高度修正
	public static int getHeightAdjustment(Context context) {
		// The context is not used; the value is the static field, 200 unless changed.
		return heightAdjustment;
	}

	// 构造函数
	public KeyEventSender(Context c) {
		pollThread = null;
		repeatThread = null;
		keyBuffer = new byte[10];

		sequence = 0;
		pollCount = 0;
		retryCount = 0;

		headerBuffer = new byte[4];
		headerIndex = 0;
		// With the 10-byte keyBuffer, bufferLimit is 9 and bufferSize is 10.
		bufferLimit = ((byte) (keyBuffer.length - 1));
		bufferSize = ((byte) keyBuffer.length);

		shiftOn = false;
		symbolMode = false;
		readerThread = null;
		writerThread = null;

		pendingCount = 0;
		sentCount = 0;

		retryTimer = null;
		retryLock = new Object();
		context = c;
		c.getSharedPreferences("SETTING", Context.MODE_PRIVATE);
	}

	// 定义输出
	public void setOutput(TextInputListener listener) {
		output = listener;
	}

	// 应用设备型号
	public void applyDeviceModel(String model) {
		int i = 0;
		int matched = 0;
		// The loop checks every entry even after a match; any match sets matched. A null model
		// throws NullPointerException here.
		while (i < amodeDevices.length) {
			if (model.equals(amodeDevices[i])) {
				matched = 1;
			}
			i += 1;
		}
		// Only true is ever written, so a stored AMODE of true is never reset here.
		if (matched != 0) {
			SharedPreferences.Editor editor = context
					.getSharedPreferences("SETTING", Context.MODE_PRIVATE).edit();
			editor.putBoolean("AMODE", true);
			// commit() writes the preference synchronously before returning.
			editor.commit();
		}
	}

	// 定义键盘输入状态
	public void setModifiers(boolean shift, boolean symbol) {
		symbolMode = symbol;
		shiftOn = shift;
	}

	/**
	 * Symbol mode is checked before shift in every case, so with both set the symbol wins. Keys
	 * 1-10 are the digit row, with 10 giving '0' or ')'.
	 */
	public boolean sendKey(int key) {
		switch (key) {
		case 1:
			if (symbolMode) {
				output.typeChar('!');
				break;
			}
			output.typeChar('1');
			break;
		case 2:
			if (symbolMode) {
				output.typeChar('@');
				break;
			}
			output.typeChar('2');
			break;
		case 3:
			if (symbolMode) {
				output.typeChar('#');
				break;
			}
			output.typeChar('3');
			break;
		case 4:
			if (symbolMode) {
				output.typeChar('$');
				break;
			}
			output.typeChar('4');
			break;
		case 5:
			if (symbolMode) {
				output.typeChar('%');
				break;
			}
			output.typeChar('5');
			break;
		case 6:
			if (symbolMode) {
				output.typeChar('^');
				break;
			}
			output.typeChar('6');
			break;
		case 7:
			if (symbolMode) {
				output.typeChar('&');
				break;
			}
			output.typeChar('7');
			break;
		case 8:
			if (symbolMode) {
				output.typeChar('*');
				break;
			}
			output.typeChar('8');
			break;
		case 9:
			if (symbolMode) {
				output.typeChar('(');
				break;
			}
			output.typeChar('9');
			break;
		case 10:
			if (symbolMode) {
				output.typeChar(')');
				break;
			}
			output.typeChar('0');
			break;
		case 11:
			// Keys 11 and 20 type nothing in symbol mode.
			if (symbolMode) {
				break;
			}
			if (shiftOn) {
				output.typeChar('Q');
				break;
			}
			output.typeChar('q');
			break;
		case 12:
			if (symbolMode) {
				output.typeChar('`');
				break;
			}
			if (shiftOn) {
				output.typeChar('W');
				break;
			}
			output.typeChar('w');
			break;
		case 13:
			if (symbolMode) {
				output.typeChar('~');
				break;
			}
			if (shiftOn) {
				output.typeChar('E');
				break;
			}
			output.typeChar('e');
			break;
		case 14:
			if (symbolMode) {
				output.typeChar('[');
				break;
			}
			if (shiftOn) {
				output.typeChar('R');
				break;
			}
			output.typeChar('r');
			break;
		case 15:
			if (symbolMode) {
				output.typeChar(']');
				break;
			}
			if (shiftOn) {
				output.typeChar('T');
				break;
			}
			output.typeChar('t');
			break;
		case 16:
			if (symbolMode) {
				output.typeChar('{');
				break;
			}
			if (shiftOn) {
				output.typeChar('Y');
				break;
			}
			output.typeChar('y');
			break;
		case 17:
			if (symbolMode) {
				output.typeChar('}');
				break;
			}
			if (shiftOn) {
				output.typeChar('U');
				break;
			}
			output.typeChar('u');
			break;
		case 18:
			// In symbol mode key 18 types ".com" one character at a time, with three waitForTimer
			// pauses of about 50 ms each blocking the caller.
			if (symbolMode) {
				// 逐个发送 ".com"，每个字符之间等待定时器
				output.typeChar('.');
				waitForTimer();
				output.typeChar('c');
				waitForTimer();

				output.typeChar('o');
				waitForTimer();
				output.typeChar('m');
				break;
			}
			if (shiftOn) {
				output.typeChar('I');
				break;
			}
			output.typeChar('i');
			break;
		case 19:
			// Key 19 has no symbol-mode branch, so it types 'o' or 'O' even when symbolMode is
			// set.
			if (shiftOn) {
				output.typeChar('O');
				break;
			}
			output.typeChar('o');
			break;
		case 20:
			if (symbolMode) {
				break;
			}
			if (shiftOn) {
				output.typeChar('P');
				break;
			}
			output.typeChar('p');
			break;
		case 21:
			if (symbolMode) {
				output.typeChar(';');
				break;
			}
			if (shiftOn) {
				output.typeChar('A');
				break;
			}
			output.typeChar('a');
			break;
		case 22:
			if (symbolMode) {
				output.typeChar(':');
				break;
			}
			if (shiftOn) {
				output.typeChar('S');
				break;
			}
			output.typeChar('s');
			break;
		case 23:
			if (symbolMode) {
				output.typeChar('\'');
				break;
			}
			if (shiftOn) {
				output.typeChar('D');
				break;
			}
			output.typeChar('d');
			break;
		case 24:
			if (symbolMode) {
				output.typeChar('"');
				break;
			}
			if (shiftOn) {
				output.typeChar('F');
				break;
			}
			output.typeChar('f');
			break;
		case 25:
			if (symbolMode) {
				output.typeChar('\\');
				break;
			}
			if (shiftOn) {
				output.typeChar('G');
				break;
			}
			output.typeChar('g');
			break;
		case 26:
			if (symbolMode) {
				output.typeChar('|');
				break;
			}
			if (shiftOn) {
				output.typeChar('H');
				break;
			}
			output.typeChar('h');
			break;
		case 27:
			if (symbolMode) {
				output.typeChar(',');
				break;
			}
			if (shiftOn) {
				output.typeChar('J');
				break;
			}
			output.typeChar('j');
			break;
		case 28:
			if (symbolMode) {
				output.typeChar('.');
				break;
			}
			if (shiftOn) {
				output.typeChar('K');
				break;
			}
			output.typeChar('k');
			break;
		case 29:
			if (symbolMode) {
				output.typeChar('/');
				break;
			}
			if (shiftOn) {
				output.typeChar('L');
				break;
			}
			output.typeChar('l');
			break;
		case 30:
			// Key 30 types a tab in every mode.
			output.typeChar('\t');
			break;
		case 31:
			if (symbolMode) {
				output.typeChar('-');
				break;
			}
			if (shiftOn) {
				output.typeChar('Z');
				break;
			}
			output.typeChar('z');
			break;
		case 32:
			if (symbolMode) {
				output.typeChar('_');
				break;
			}
			if (shiftOn) {
				output.typeChar('X');
				break;
			}
			output.typeChar('x');
			break;
		case 33:
			if (symbolMode) {
				output.typeChar('=');
				break;
			}
			if (shiftOn) {
				output.typeChar('C');
				break;
			}
			output.typeChar('c');
			break;
		case 34:
			if (symbolMode) {
				output.typeChar('+');
				break;
			}
			if (shiftOn) {
				output.typeChar('V');
				break;
			}
			output.typeChar('v');
			break;
		case 35:
			if (symbolMode) {
				output.typeChar('<');
				break;
			}
			if (shiftOn) {
				output.typeChar('B');
				break;
			}
			output.typeChar('b');
			break;
		case 36:
			if (symbolMode) {
				output.typeChar('>');
				break;
			}
			if (shiftOn) {
				output.typeChar('N');
				break;
			}
			output.typeChar('n');
			break;
		case 37:
			if (symbolMode) {
				output.typeChar('?');
				break;
			}
			if (shiftOn) {
				output.typeChar('M');
				break;
			}
			output.typeChar('m');
			break;
		case 38:
			// Key 38 sends key code 65 whatever the mode.
			output.typeKeyCode(65);
			break;
		case 39:
			output.typeChar('\n');
			break;
		case 42:
			output.typeChar(' ');
			break;
		case 43:
			// In symbol mode keys 43 and 44 move the cursor left and right instead of typing '@'
			// and '.'.
			if (symbolMode) {
				output.typeKeyCode(KeyEvent.KEYCODE_DPAD_LEFT);
				break;
			}
			output.typeChar('@');
			break;
		case 44:
			if (symbolMode) {
				output.typeKeyCode(KeyEvent.KEYCODE_DPAD_RIGHT);
				break;
			}
			output.typeChar('.');
			break;
		case 45:
			output.typeKeyCode(KeyEvent.KEYCODE_DEL);
			break;
		case 40:
		case 41:
		// Keys 40, 41 and any unlisted number type nothing but still advance sequence and return
		// true.
		default: {
			break;
		}
		}
		// sequence advances on every call, including calls that typed nothing.
		sequence += 1;
		if (sequence >= 255) {
			sequence = 0;
		}
		return true;
	}

}
