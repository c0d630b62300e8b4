/*
 * Turns the phone screen into a remote mouse pad and text keyboard for a host on the local
 * network. Button presses, wheel steps and pointer moves go out as OSC messages through a UDP
 * OSCPortOut, while key codes, URLs and connect or disconnect requests go through a TcpClient. The
 * lifecycle sets things up in order: onCreateView inflates and caches the layout,
 * onActivityCreated runs initialize once and then wires the account panel, and onResume or
 * setUserVisibleHint call resumeSession. A connection starts with probeHost, then setupNetwork
 * builds the ports and registers reply listeners, then connect or sendConnectRequest sends
 * /connect. The fields pendingKeyCode, cursorPos, capsLocked and symbolLocked tie the
 * soft-keyboard callbacks to the text preview, and tapState drives the tap-gesture state machine.
 */
package com.belvolor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavel.keydown.Key_Char_Down;
import com.lantavel.keyprompt.Key_Prompt;
import com.lantavel.keyup.Key_Char_Up;
import com.illposed.osc.OSCMessage;
import com.illposed.osc.OSCPort;
import com.illposed.osc.OSCPortIn;
import com.illposed.osc.OSCPortOut;
import com.syvimex.oWireLessKB.WireLessKBApp;
import com.syvimex.sPass.R;
import com.syvimex.utility.DroidShellCtrl;
import com.lantania.KeyEventSender;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Timer;

public class PadActivity extends Fragment {

    /**
     * Used as the log tag and also passed to DroidShellCtrl in onCreateView.
     */
    private static final String TAG = "oWireLessKB";

    /**
     * Inflated once and kept, so each later onCreateView hands back the same view tree with its
     * state intact.
     */
    private View rootView;

    // Account related items
    String accountName;
    /**
     * The four account lists are stored together by showAccountList and passed to fillData in the
     * same order; showAccountPanel walks accountTitles and reads accountIndexes with the same
     * index, so accountIndexes must be at least as long as accountTitles.
     */
    private ArrayList accountTitles;
    private ArrayList accountData;
    private ArrayList accountIndexes;
    private ArrayList accountExtras;
    /**
     * Only reactivated by resumeSession when it is non-null and tab 0 is current; onDestroy passes
     * the paused flag to it.
     */
    FloatingPanel accountPanel = null;
    /**
     * Set true by showAccountPanel; resumeSession reads it to show the panel again and then clears
     * it, so a hidden panel stays hidden across resumes.
     */
    boolean accountPanelVisible = false;
    /**
     * Guards initialize so that onActivityCreated runs it once per fragment instance; onAttach
     * also uses it to tell whether the text views exist yet.
     */
    boolean initialized = false;
    /**
     * Throttle flag for sendMouseMove: a move is dropped while this is true. sendMouseMove sets it
     * and starts a MouseBusyResetTask thread for it.
     */
    boolean mouseBusy = false;
    boolean active = true;

    // Active network connection for receive
    private DatagramSocket udpSocket;
    /**
     * Filled by the interface scan in setupNetwork and nulled by closeConnections after the TCP
     * link closes. sendUrl, disconnect, connect and sendConnectRequest fill their message payload
     * only while it is non-null, and sendConnectRequest reruns setupNetwork when it is null.
     */
    private InetAddress localAddress;


    Context context;
    activity_main mainActivity;

    /**
     * Interrupted and cleared in onDestroy so a connect attempt does not outlive the fragment.
     */
    Thread connectThread = null;

    // Handler used to post the pending text task
    Handler mainHandler = new Handler();

    int[] keyBuffer = new int[16];
    final int[] defaultKeyCodes = {
            0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0
    };

    // mapping table used by encodeKey
    int[] keyMap = new int[64];

    // key codes allowed in secure mode, the rest of the table stays zero
    private static final int[] sec_tab = {
            0x36, 0x2a, 0x4c, 0x35, 0x0c, 0x23, 0x22, 0x29, 0x24, 0x31, 0x48,
            0x2d, 0x08, 0x0e, 0x10, 0x4b, 0x4a, 0x45, 0x30, 0x1f, 0x2c, 0x2f,
            0x2e, 0x26, 0x49, 0x0b, 0x38, 0x33, 0x25, 0x1d, 0x0a, 0x28, 0x46,
            0x51, 0x11, 0x09, 0x27, 0x1e, 0x34, 0x0f, 0x21, 0x32, 0x2b, 0x47,
            0x37, 0x0d, 0x20, 0x07,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    // Handler for key action to post runnable after down/up event
    private Handler eventHandler = new Handler();

    /**
     * Collapsed to zero height by initAdvancedPanel.
     */
    private FrameLayout advancedPanel;
    private FrameLayout keyboardButton;
    private TextView titleView;

    /**
     * In toggle mode these record whether the host currently holds the button down. The tap
     * handlers clear leftToggled so a tap gesture never leaves a stale hold behind.
     */
    private boolean leftToggled = false;
    private boolean rightToggled = false;
    private boolean gestureReady = true;
    /**
     * The six UI runnables are built in initialize and posted to eventHandler after each OSC send.
     * eventHandler is bound to the looper of the thread that built the fragment, so the view
     * updates never run on a timer or network thread.
     */
    private Runnable leftDownTask;
    private Runnable leftUpTask;
    private Runnable rightDownTask;
    private Runnable rightUpTask;
    private Runnable keyDownTask;
    private Runnable keyUpTask;

    String lastKeyText = null;
    /**
     * sendKey passes every key code through encodeKey while this is true.
     */
    boolean secureMode = false;    // true : send onScreenKeyboard keyCode after encryption in tcp channel
    private int keyUnitSize = 72;
    private String shortcutScript = "Play{icon:bitblt_halpha16('0000000000FF000000000000000000000000000000FFFF0000000000000000000000000000FFFFFF00000000000000000000000000FFFFFFFF000000000000000000000000FFFFFFFFFF0000000000000000000000FFFFFFFFFFFF00000000000000000000FFFFFFFFFFFFFF000000000000000000FFFFFFFFFFFFFFFF0000000000000000FFFFFFFFFFFFFF770000000000000000FFFFFFFFFFFF77330000000000000000FFFFFFFFFF7733000000000000000000FFFFFFFF773300000000000000000000FFFFFF77330000000000000000000000FFFF7733000000000000000000000000FF7733000000000000000000000000007733000000000000000000');command:key_code(162,162,162);}\r\nNext{icon:bitblt_halpha16('0000BBFF0000FF0000000000000000000000BBFF5500FFFF00000000000000000000BBFF5500FFFFFF000000000000000000BBFF5500FFFFFFFF0000000000000000BBFF5500FFFFFFFFFF00000000000000BBFF5500FFFFFFFFFFFF000000000000BBFF5500FFFFFFFFFFFFFF0000000000BBFF5500FFFFFFFFFFFFFFFF00000000BBFF5500FFFFFFFFFFFFFF7700000000BBFF5500FFFFFFFFFFFF773300000000BBFF5500FFFFFFFFFF77330000000000BBFF5500FFFFFFFF7733000000000000BBFF5500FFFFFF773300000000000000BBFF5500FFFF77330000000000000000BBFF5500FF77330000000000000000000033550077330000000000000000');command:key_code(162,162,162);}Ctrl{icon:bitblt_halpha16('0000BBFF0000FF0000000000000000000000BBFF5500FFFF00000000000000000000BBFF5500FFFFFF000000000000000000BBFF5500FFFFFFFF0000000000000000BBFF5500FFFFFFFFFF00000000000000BBFF5500FFFFFFFFFFFF000000000000BBFF5500FFFFFFFFFFFFFF0000000000BBFF5500FFFFFFFFFFFFFFFF00000000BBFF5500FFFFFFFFFFFFFF7700000000BBFF5500FFFFFFFFFFFF773300000000BBFF5500FFFFFFFFFF77330000000000BBFF5500FFFFFFFF7733000000000000BBFF5500FFFFFF773300000000000000BBFF5500FFFF77330000000000000000BBFF5500FF77330000000000000000000033550077330000000000000000');command:key_code(162,162,162);}";
    /**
     * Holds the typed-text preview; cursorPos is an index into its text, and hintHideTask clears
     * it five seconds after the last edit.
     */
    TextView keyTextView = null;
    /**
     * The edit branches keep it within 0..text length; clearText sets it back to 0.
     */
    private int cursorPos = 0;

    protected ImageView backgroundImage;
    private KeyEventSender keyboardHelper;
    long lastActivityTime;
    long lastSendTime = 0;
    private String wordSeparators;
    private DisplayMetrics displayMetrics = null;
    private int spareA = 0;
    private int spareB = 0;
    private Key_Char_Up keyUpView = null;
    private Key_Char_Down keyDownView = null;
    private Key_Prompt promptView = null;
    private float aspectRatio = 0.5575f;
    private int baseHeight = 446;

    private boolean ctrlHeld = false;
    private boolean altHeld = false;

    int mouseLeft = 0;
    int mouseTop = 0;
    int mouseRight = 0;
    int mouseBottom = 0;
    int cursorHalfWidth = 0;
    int cursorHalfHeight = 0;
    private int spareG = 0;
    private int spareH = 0;
    private float spareScale = 0;
    private int spareJ = 0;
    private int spareK = 0;
    private int spareL = 0;
    private int spareM = 0;
    private int spareN = 0;
    private int spareO = 0;
    private int spareP = 0;
    private int spareQ = 0;
    private int spareR = 0;
    private int spareS = 0;
    private int spareTable[] = new int[10];

    /**
     * A value of -1 means no soft-key press is waiting. applyPendingKey, handleKeyPress and
     * appendText consume the code and then set it back to -1.
     */
    int touchCount = 0;
    int pendingKeyCode = -1;
    int downPointerIndex = -1;
    int[] pointerIds = new int[5];

    /**
     * Whenever these change, the new values are pushed together to keyUpView, keyDownView,
     * promptView and keyboardHelper so all four stay in step.
     */
    private boolean symbolLocked = false;
    private boolean capsLocked = false;

    // keyboard input could be appended to this
    private String currentText = "";
    private String previousText = "";

    boolean mouseInitialized = false;
    /**
     * Handed from applyServerText to sendTextTask, which mainHandler runs later.
     */
    String pendingText;

    private ImageView appBackground = null;
    ImageView mouseBackground = null;

    private float spareF1 = 0;
    private float spareF2 = 0;
    private float spareF3 = 2.0f;
    private boolean touchReleased = false;

    /**
     * Sets the touch-release flag; the method has no other effect.
     */
    void setTouchReleased(boolean released) {
        touchReleased = released;
    }
    private int spareInt = 0;

    TextView hiddenTextView = null;
    /**
     * hintHideTask is posted with a 5000 ms delay after each preview edit, and any earlier posting
     * is removed first, so only the latest edit's timer fires.
     */
    Handler hintHandler = new Handler();
    Runnable hintHideTask = new KeyTextClearTask(this);
    Handler hintShowHandler = new Handler();
    Runnable hintShowTask = new KeyTextShowTask(this);
    private Handler tapHandler = new Handler();
    private Runnable tapTask = new FirstTapUpTask(this);
    float cursorX1 = 0f;
    float cursorY1 = 0f;
    float cursorX2 = 0f;
    float cursorY2 = 0f;
    int currentX = 0;
    int currentY = 0;

    /**
     * Stays null until onActivityCreated looks it up. initKeyboard brings the keyboard to the
     * front only while this layout is null or not visible, so an open account panel is not
     * covered.
     */
    FrameLayout accountLayout = null;

    /** left button */
    RelativeLayout leftButton;
    /** right button */
    FrameLayout rightButton;

    /**
     * A partial wake lock created in initialize, acquired in resumeSession and released in onPause
     * and onDestroy.
     */
    private PowerManager.WakeLock wakeLock;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;
    private Sensor accelerometer;
    private Sensor magnetometer;
    /**
     * processOrientation builds rotationB from the latest accelerometer and magnetometer samples,
     * compares it with rotationA, and then copies B into A, so each move is measured against the
     * previous orientation.
     */
    private Vector3 accelSample;
    private Vector3 magSample;
    private Rotation rotationA;
    private Rotation rotationB;
    /**
     * for mouse scroll scale
     */
    double scrollScale;
    /**
     * The last position of the second pointer, used by handleMultiTouchMove to turn positions into
     * deltas.
     */
    float lastTouchX;
    float lastTouchY;
    /**
     * Computed in initialize from Settings.sensitivity.
     */
    float scrollStep;

    boolean useMultiTouch;
    /**
     * A move is sent only when the previous event also had exactly two pointers, so the first
     * two-finger event only seeds lastTouchX and lastTouchY.
     */
    int lastPointerCount;
    /**
     * Sensors are registered, in initialize and resumeSession, only when this is true.
     */
    private boolean useOrientation = false;
    static int padSize = (int) (72 * 2);

    /**
     * Each flag is set by its own sample callback and both are cleared by processOrientation, so
     * an orientation update needs one fresh sample from each sensor.
     */
    private boolean accelReady = false;
    private boolean magReady = false;

    /**
     * When false the mouse buttons follow the finger (down presses, up releases); when true each
     * lift flips the held state.
     */
    private boolean toggleButton = false;
    /**
     * Static, so it is shared across instances. Every tap path that brings tapState back to 0
     * cancels it and sets it to null.
     */
    static Timer tapTimer = null;
    long tapTimestamp = 0;
    /**
     * The tap state machine: 0 is idle, 1 means the left button is held after a tap, 5 means the
     * right button is held, and 2 to 4 step through the release, press, release sequence in
     * onTapSequenceStep.
     */
    int tapState = 0;
    float wheelAccumulator = 0f;

    /**
     * network
     */
    byte sessionKey = 0;
    /**
     * The UDP sender for /leftbutton, /rightbutton and /wheel. It is created in setupNetwork, so
     * sends made before then throw and are only logged.
     */
    OSCPortOut oscOut;
    private OSCPortIn oscIn;
    /**
     * The TCP channel for /keyboard, /url, /connect and /disconnect. It also dispatches incoming
     * replies to the handlers registered in setupNetwork.
     */
    com.syvimex.TCP.TcpClient tcpClient;
    /**
     * getSessionKeyByte takes its top byte.
     */
    int ipAddress;
    private boolean paused = false;

    byte finishCommand = -1;
    int spareInt2 = 0;

    private AccountContentView accountController = null;

    public void BackToMain(View v) {
    }

    /**
     * Posted on mainHandler by applyServerText to send pendingText.
     */
    private Runnable sendTextTask = new SendKeysTask(this);
    Runnable finishCommandTask = new DelayedKeyTask(this);
    /**
     * A HandlerThread named "sentdata" is started on every onActivityCreated and quit in
     * onDestroy.
     */
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Created once by initKeyboard and then reused; applyPendingKey reads its shiftState.
     */
    com.lantania.KeyboardLayout softKeyboard = null;
    private TextWatcher keyTextWatcher = new TextInputWatcher(this);
    private DroidShellCtrl shellCtrl;
    boolean wheelActive = false;
    WireLessKBApp app;
    private com.syvimex.oWireLessKB.PassDatabase passDatabase;
    int wheelEventCount = 0;
    int wheelEventThreshold = 1;
    /**
     * CursorView instances built in initialize with modes 1 and 2; initControls adds them
     * invisible to keyboardLayout.
     */
    CursorView keyPadLeft;
    CursorView keyPadRight;
    RelativeLayout keyboardLayout;

    /**
     * Attached to keyboardLayout by initControls, so it receives touches on the whole pad area.
     */
    View.OnTouchListener padTouchListener = new PadTouchListener(this);
    /**
     * Each dialog is created lazily, reused while shown, and set to null on hide, so the next show
     * builds a fresh one.
     */
    com.syvimex.oWireLessKB.LoadingDialog waitDialog = null;
    com.syvimex.oWireLessKB.LoadingDialog secureDialog = null;

    public native int[] XteaDec(int[] VectorValue);

    public native int[] SetKey(int[] VectorValue);

    /**
     * Sends /leftbutton with 0 for press (releaseLeftButton sends 1) over UDP. It is synchronized
     * so a press and a release coming from the tap timer and from the UI thread cannot interleave.
     * Any send failure, including a null oscOut, is caught and logged, and the UI task is still
     * posted.
     */
    private synchronized void pressLeftButton() {
        Object[] value = new Object[1];
        value[0] = 0;
        System.out.printf("leftButtonDown\n");
        OSCMessage msg = new OSCMessage("/leftbutton", value);
        try {
            oscOut.send(msg);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        eventHandler.post(leftDownTask);
    }

    /**
     * Mirror of pressLeftButton: sends /leftbutton with 1 and posts leftUpTask, also synchronized
     * on the fragment.
     */
    final synchronized void releaseLeftButton() {
        Object[] value = new Object[1];
        value[0] = 1;
        System.out.printf("leftButtonUP\n");
        OSCMessage msg = new OSCMessage("/leftbutton", value);
        try {
            oscOut.send(msg);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        eventHandler.post(leftUpTask);
    }

    /**
     * Sends /rightbutton with 0; releaseRightButton sends 1. Failures are only logged, and
     * rightDownTask is posted either way.
     */
    private void pressRightButton() {
        Object[] value = new Object[1];
        value[0] = 0;
        OSCMessage msg = new OSCMessage("/rightbutton", value);
        try {
            oscOut.send(msg);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        eventHandler.post(rightDownTask);
    }

    private void releaseRightButton() {
        Object[] value = new Object[1];
        value[0] = 1;
        OSCMessage msg = new OSCMessage("/rightbutton", value);
        try {
            oscOut.send(msg);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
        eventHandler.post(rightUpTask);
    }

    private void hideInputMethod() {
        Activity activity = getActivity();
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Swaps the keyboard button's drawable to its pressed look; unhighlightKeyboardButton restores
     * it.
     */
    final void highlightKeyboardButton() {
        keyboardButton.setBackgroundResource(R.drawable.keyboard_press);
    }

    final void unhighlightKeyboardButton() {
        keyboardButton.setBackgroundResource(R.drawable.keyboard);
    }

    /**
     * Consumes pendingKeyCode for the text preview only; keyboardHelper gets new modifiers but no
     * key is sent to the host. Code 40 flips capsLocked. Code 41 sets symbolLocked from
     * softKeyboard.shiftState rather than flipping it. For these two codes pendingKeyCode is not
     * reset and the hint timer is not restarted, because that reset sits in the else branch.
     */
    final void applyPendingKey() {
        if (pendingKeyCode != -1) {
            if (pendingKeyCode == 40) {
                capsLocked = !capsLocked;
                keyUpView.setCaps(capsLocked);
                keyDownView.setCapsLock(capsLocked);
                promptView.setUppercase(capsLocked);
                keyboardHelper.setModifiers(capsLocked, symbolLocked);
            } else if (pendingKeyCode == 41) {
                if (softKeyboard.shiftState == 2)
                    symbolLocked = true;
                else
                    symbolLocked = false;
                keyUpView.setShift(symbolLocked);
                keyDownView.setShifted(symbolLocked);
                promptView.setShifted(symbolLocked);
                keyboardHelper.setModifiers(capsLocked, symbolLocked);
            } else {
                String keyName = promptView.getPromptText(pendingKeyCode);
                currentText = keyTextView.getText().toString();
                // Deletes the character before the cursor. With "abc" and cursorPos 3 the text
                // becomes "ab" and cursorPos 2; with cursorPos 1 it becomes "bc" and cursorPos 0.
                // At cursorPos 0 nothing changes, and empty text forces cursorPos to 0.
                if (pendingKeyCode == 67) {
                    if ((currentText.length() - 1) >= 0) {
                        if (cursorPos > 0) {
                            if (cursorPos < currentText.length()) {
                                keyTextView.setText(currentText.substring(0, cursorPos - 1) + currentText.substring(cursorPos));
                            } else {
                                keyTextView.setText(currentText.substring(0, cursorPos - 1));
                            }
                            cursorPos--;
                        }
                    } else {
                        cursorPos = 0;
                    }
                } else if (pendingKeyCode == 38) {
                    if ((cursorPos + 1) < currentText.length()) {
                        keyTextView.setText(currentText.substring(0, cursorPos) + currentText.substring(cursorPos + 1));
                    } else {
                        keyTextView.setText(currentText.substring(0, cursorPos));
                    }
                } else if ((pendingKeyCode == 43) && symbolLocked) {
                    if (cursorPos > 0) {
                        cursorPos--;
                    }
                } else if ((pendingKeyCode == 44) && symbolLocked) {
                    if (cursorPos < currentText.length()) {
                        cursorPos++;
                    }
                } else if (pendingKeyCode == 39 ||
                        pendingKeyCode == 30) {
                    clearText();
                } else if (keyName != null) {
                    if (cursorPos < currentText.length()) {
                        currentText = currentText.substring(0, currentText.length()) + keyName;
                    } else {
                        currentText = currentText.concat(keyName);
                    }
                    keyTextView.setText(currentText);
                    if (keyName.length() != 0) {
                        cursorPos++;
                    }
                }
                // Resets the pending key and restarts the five-second timer that clears the
                // preview.
                pendingKeyCode = -1;
                hintHandler.removeCallbacks(hintHideTask);
                hintHandler.postDelayed(hintHideTask, 5000);
            }
        }
    }

    /**
     * Needs context from onCreateView; the dialog is built on the first call and only re-shown
     * while it still exists.
     */
    final void showWaitEncryptionDialog() {
        if (waitDialog == null) {
            waitDialog = com.syvimex.oWireLessKB.LoadingDialog.show(context);
            waitDialog.setMessage(getString(R.string.WaitEncryptionMode) + "...");
        }
        waitDialog.show();
    }

    final void hideWaitEncryptionDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * Same lazy show pattern as the wait dialog, with the SecureBlock message.
     */
    final void showSecureBlockDialog() {
        if (secureDialog == null) {
            secureDialog = com.syvimex.oWireLessKB.LoadingDialog.show(context);
            secureDialog.setMessage(getString(R.string.SecureBlock));
        }
        secureDialog.show();
    }

    final void hideSecureBlockDialog() {
        if (secureDialog != null) {
            secureDialog.dismiss();
            secureDialog = null;
        }
    }

    /**
     * Sends a key as two /keyboard messages over TCP: state 0 first, then state 1, each with the
     * code (passed through encodeKey in secure mode) and a one-character string holding char 0. If
     * the first send throws, the second is skipped and the error is only logged, so a null
     * tcpClient is tolerated.
     */
    void sendKey(int keyCode) {
        System.out.printf("\n");
        Log.d("SEND_KEY", "sendKey");
        try {
            Object[] value1 = new Object[3];
            value1[0] = 0;

            if (secureMode)
                value1[1] = encodeKey(keyCode);
            else
                value1[1] = keyCode;
            value1[2] = (new Character((char) 0)).toString();
            OSCMessage msg = new OSCMessage("/keyboard", value1);
            tcpClient.sendPacket(msg);

            Object[] value2 = new Object[3];
            value2[0] = 1;
            if (secureMode)
                value2[1] = encodeKey(keyCode);
            else
                value2[1] = keyCode;
            Log.i(TAG, "sendKey:sec_flag=" + secureMode);
            value2[2] = (new Character((char) 0)).toString();
            OSCMessage msg2 = new OSCMessage("/keyboard", value2);
            tcpClient.sendPacket(msg2);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Runs only while connected and not throttled. ratioX and ratioY are the signs of the deltas,
     * with 1 for zero: x = -7.5 gives -1, and x = 0 gives 1. The move itself is sent from a new
     * MouseMoveTask thread with the given mode, so the calling touch or sensor thread is not
     * blocked.
     */
    final void sendMouseMove(int mode, float x, float y) {

        Log.d(TAG, String.format("sendMouseEvent,x=%f,y=%f", x, y));
        if (app.isConnected() && mouseBusy == false) {
            mouseBusy = true;
            new Thread(new MouseBusyResetTask(this)).start();

            float ratioX;
            float ratioY;
            if (x == 0) {
                ratioX = 1;
            } else {
                ratioX = x / Math.abs(x);
            }

            if (y == 0) {
                ratioY = 1;
            } else {
                ratioY = y / Math.abs(y);
            }
            new Thread(new MouseMoveTask(this, mode, x, ratioX, y, ratioY)).start();
        }

    }


    /**
     * Swaps in the inverted drawables; resetRightHighlight and resetLeftHighlight put the
     * transparent background back.
     */
    void highlightRightButton(FrameLayout _r) {
        _r.setBackgroundResource(R.drawable._right_mouse_remote_inv);
    }

    void highlightLeftButton(RelativeLayout _l) {
        _l.setBackgroundResource(R.drawable._left_mouse_remote_inv);
    }

    /**
     * Copies the sample into accelSample and runs processOrientation once a magnetometer sample
     * has also arrived since the last run.
     */
    void onAccelerometerSample(float[] x) {
        Vector3.setFromArray(x, accelSample);
        accelReady = true;
        if (accelReady == true && magReady == true)
            processOrientation();
    }


    /**
     * Touch handler for the left button. In follow mode, DOWN first releases any hold left from
     * toggle mode and then presses, and UP releases. In toggle mode only UP acts, flipping between
     * press and release. MOVE goes to handleMultiTouchMove. It returns true so the view keeps
     * receiving the whole gesture.
     */
    boolean handleLeftTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                System.out.printf("ACTION_DOWN: toggleButton= %b, leftToggle = %b\n", toggleButton, leftToggled);
                if (!toggleButton) {
                    if (leftToggled) {
                        releaseLeftButton();
                        leftToggled = false;
                    }
                    pressLeftButton();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!toggleButton) {
                    releaseLeftButton();
                } else {
                    if (leftToggled)
                        releaseLeftButton();
                    else
                        pressLeftButton();
                    leftToggled = !leftToggled;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMultiTouchMove(event);
                break;
        }
        return true;
    }

    /**
     * multi touch analyze
     *
     * @param event from ontouch
     */
    private void handleMultiTouchMove(MotionEvent event) {
        if (useMultiTouch) {
            final int pointerCount = MotionEventHelper.getPointerCount(event);
            if (pointerCount >= 2) {
                final int index = MotionEventHelper.findPointerIndex(event, 1);
                final float x = MotionEventHelper.getX(event, index);
                final float y = MotionEventHelper.getY(event, index);
                if (lastPointerCount == 2) {
                    this.sendMouseMove(2, (x - lastTouchX), (y - lastTouchY));
                }
                lastTouchX = x;
                lastTouchY = y;
            }
            lastPointerCount = pointerCount;
        }
    }

    void resetRightHighlight(FrameLayout _r) {
        _r.setBackgroundResource(R.drawable.bg_transparent);
    }

    void resetLeftHighlight(RelativeLayout _l) {
        _l.setBackgroundResource(R.drawable.bg_transparent);
    }

    /**
     * Sends one /wheel message over UDP carrying the direction value unchanged; failures are only
     * logged.
     */
    void sendWheel(int direction) {
        Object[] value = new Object[1];
        value[0] = direction;
        OSCMessage msg = new OSCMessage("/wheel", value);
        try {
            oscOut.send(msg);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Resets the pressed-key visuals (hides the key in both overlay views, then shows it again in
     * keyUpView) before editing. Only when pressed is true does it apply the edit and forward the
     * code through keyboardHelper.sendKey. pendingKeyCode is cleared and the hint timer restarted
     * even when pressed is false.
     */
    private void handleKeyPress(boolean pressed) {
        if (pendingKeyCode != -1) {
            keyUpView.setKeyVisible(pendingKeyCode, false);
            keyDownView.setKeyVisibility(pendingKeyCode, false);
            keyUpView.setKeyVisible(pendingKeyCode, true);

            if (pressed) {
                // Here codes 40 and 41 both flip their lock and push the new state to every view
                // and to keyboardHelper; the text edit below still runs for them.
                if (pendingKeyCode == 40) {
                    capsLocked = !capsLocked;
                    keyUpView.setCaps(capsLocked);
                    keyDownView.setCapsLock(capsLocked);
                    promptView.setUppercase(capsLocked);
                    keyboardHelper.setModifiers(capsLocked, symbolLocked);
                }
                if (pendingKeyCode == 41) {
                    symbolLocked = !symbolLocked;
                    keyUpView.setShift(symbolLocked);
                    keyDownView.setShifted(symbolLocked);
                    promptView.setShifted(symbolLocked);
                    keyboardHelper.setModifiers(capsLocked, symbolLocked);
                }
                String keyName = promptView.getPromptText(pendingKeyCode);
                currentText = keyTextView.getText().toString();

                // Delete-before-cursor for code 45, traced the same way as in applyPendingKey:
                // with "abc" and cursorPos 3 the text becomes "ab" and cursorPos 2.
                if (pendingKeyCode == 45) {
                    if ((currentText.length() - 1) >= 0) {
                        if (cursorPos > 0) {
                            if (cursorPos < currentText.length()) {
                                keyTextView.setText(currentText.substring(0, cursorPos - 1) + currentText.substring(cursorPos));
                            } else {
                                keyTextView.setText(currentText.substring(0, cursorPos - 1));
                            }
                            cursorPos--;
                        }
                    } else {
                        cursorPos = 0;
                    }
                } else if (pendingKeyCode == 38) {
                    if ((cursorPos + 1) < currentText.length()) {
                        keyTextView.setText(currentText.substring(0, cursorPos) + currentText.substring(cursorPos + 1));
                    } else {
                        keyTextView.setText(currentText.substring(0, cursorPos));
                    }
                } else if ((pendingKeyCode == 43) && symbolLocked) {
                    if (cursorPos > 0) {
                        cursorPos--;
                    }
                } else if ((pendingKeyCode == 44) && symbolLocked) {
                    if (cursorPos < currentText.length()) {
                        cursorPos++;
                    }
                } else if (pendingKeyCode == 39 ||
                        pendingKeyCode == 30) {
                    clearText();
                } else if (keyName != null) {
                    if (cursorPos < currentText.length()) {
                        currentText = currentText.substring(0, currentText.length()) + keyName;
                    } else {
                        currentText = currentText.concat(keyName);
                    }
                    keyTextView.setText(currentText);
                    if (keyName.length() != 0) {
                        cursorPos++;
                    }
                }
                keyboardHelper.sendKey(pendingKeyCode);
            }
            pendingKeyCode = -1;
            hintHandler.removeCallbacks(hintHideTask);
            hintHandler.postDelayed(hintHideTask, 5000);
        }
    }

    /**
     * Copies the sample into magSample and runs processOrientation once an accelerometer sample
     * has also arrived.
     */
    void onMagnetometerSample(float[] x) {
        Vector3.setFromArray(x, magSample);
        magReady = true;
        if (accelReady == true && magReady == true)
            processOrientation();
    }

    /**
     * Substitutes a key code for secure mode. A linear search finds the code among the first 48
     * sec_tab entries, and keyMap at that index selects the sec_tab entry to send instead. For
     * example, if the code equals sec_tab[5] and keyMap[5] is 12, the result is sec_tab[12]. A
     * code not in the table is returned unchanged, and a keyMap entry above 48 yields 0.
     */
    int encodeKey(int code) {
        int i;
        int tkey = code;
        int num = 48;
        int len = 48;
        for (i = 0; i < num; i++) {
            if (code == sec_tab[i]) {
                break;
            }
        }
        if (i == num) {
            Log.w(TAG, "key_enc: can't find key in sec_tab.");
        } else {
            if (keyMap[i] > len) {
                Log.w(TAG, "Error!!, a mapping_tab entry is larger than sec_tab size(" + sec_tab.length + ")");
                tkey = 0;
            } else {
                Log.i(TAG, "map_table entry found");
                tkey = sec_tab[keyMap[i]];
            }
        }
        return tkey;
    }

    /**
     * Sends a one-element /url message over TCP. The payload is left null while localAddress is
     * null, nothing is sent without a tcpClient, and an IOException is only printed.
     */
    void sendUrl(String url) {
        Object[] value2 = new Object[1];
        if (localAddress != null) {
            value2[0] = url;
        }
        OSCMessage msg2 = new OSCMessage("/url", value2);

        if (tcpClient != null) {
            try {
                tcpClient.sendPacket(msg2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Right-button counterpart of handleLeftTouch with the same follow and toggle rules; it also
     * forwards MOVE for two-finger scrolling.
     */
    boolean handleRightTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!toggleButton) {
                    if (rightToggled) {
                        releaseRightButton();
                        rightToggled = false;
                    }
                    rightToggled = false;
                    pressRightButton();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!toggleButton) {
                    releaseRightButton();
                } else {
                    if (rightToggled)
                        releaseRightButton();
                    else
                        pressRightButton();

                    rightToggled = !rightToggled;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleMultiTouchMove(event);
                break;
        }
        return true;
    }


    /**
     * Unhides the main activity's tabs, then queues the text for sendTextTask unless it equals the
     * exact string "a  ". It always returns an empty string.
     */
    private String applyServerText(String text) {
        activity_main mainActivity = (activity_main) getActivity();
        mainActivity.hideTabs(false);
        if (!text.equals("a  ")) {
            pendingText = text;
            mainHandler.post(sendTextTask);
        }
        return "";
    }


    /**
     * DOWN and UP only post the keyboard-button UI tasks; UP also calls hideInputMethod first. All
     * events are consumed.
     */
    boolean handleKeyboardTouch(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                eventHandler.post(keyDownTask);
                break;
            case MotionEvent.ACTION_UP:
                hideInputMethod();
                eventHandler.post(keyUpTask);
                break;
        }
        gestureReady = true;

        return true;
    }

    /**
     * @param hostname target ip
     * @return true if the server answers the UDP probe
     */
    final boolean probeHost(String hostname) {

        int port = OSCPort.defaultSCOSCPort();
        InetAddress mBroadcastIPAddress;
        try {
            udpSocket = new DatagramSocket();
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        }
        try {
            mBroadcastIPAddress = InetAddress.getByName(hostname);
        } catch (UnknownHostException e3) {
            e3.printStackTrace();
            udpSocket.close();
            return false;
        }
        byte[] message = ("oWireLessKB:AnyBodyHome").getBytes();
        DatagramPacket packet = new DatagramPacket(message, message.length, mBroadcastIPAddress, port);
        try {
            udpSocket.send(packet);
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }
        byte buf[] = new byte[1024];
        packet = new DatagramPacket(buf, buf.length);
        try {
            udpSocket.setSoTimeout(3000);
            Log.i(TAG, "Before socket receive");
            udpSocket.receive(packet);
            Log.i(TAG, "After socket receive");
        } catch (SocketException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e1) {
            e1.printStackTrace();
            udpSocket.close();
            return false;
        }
        String str = new String(packet.getData());
        if (str.contains("oWireLessKB:IamHere")) {
            udpSocket.close();
            return true;
        } else {
            Log.i(TAG, "Receive a inccorect message:" + str);
            return false;
        }
    }

    /**
     * Appends text to the key text view.
     *
     * @param keyString text to append
     */
    final void appendText(String keyString) {
        currentText = keyTextView.getText().toString();

        if (keyString != null) {
            if (cursorPos < currentText.length()) {
                currentText = currentText.substring(0, currentText.length()) + keyString;
            } else {
                currentText = currentText.concat(keyString);
            }
            keyTextView.setText(currentText);
            if (keyString.length() != 0) {
                cursorPos++;
            }
        }
        pendingKeyCode = -1;
        hintHandler.removeCallbacks(hintHideTask);
        hintHandler.postDelayed(hintHideTask, 5000);
    }

    /**
     * Empties the preview and puts the cursor back at 0, keeping cursorPos within the text length.
     */
    final void clearText() {
        keyTextView.setText("");
        cursorPos = 0;
    }


    /**
     * Fetches the sensor manager and both sensors lazily and registers one listener for both at
     * SENSOR_DELAY_GAME. The sensors stay cached, but unregisterSensors nulls the manager, so the
     * next call fetches it again.
     */
    private void registerSensors() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) this.getActivity().getSystemService(Context.SENSOR_SERVICE);
        }
        if (accelerometer == null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            Log.d(TAG, "Accelerometer Sensor: " + accelerometer);
        }
        if (magnetometer == null) {
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            Log.d(TAG, "Magnetic Sensor: " + magnetometer);
        }
        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(sensorListener, magnetometer, SensorManager.SENSOR_DELAY_GAME);
    }

    private void unregisterSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorManager = null;
        }
    }

    /**
     * initialize scroll panel
     */
    private void initAdvancedPanel() {
        System.out.printf("Enter initAdvancedPanel\n");
        FrameLayout scrollPanel = (FrameLayout) this.getActivity().findViewById(R.id.flAdvancedPanel);
        ViewGroup.LayoutParams params = scrollPanel.getLayoutParams();
        params.height = 0;
        scrollPanel.setLayoutParams(params);
        advancedPanel = scrollPanel;

    }

    /**
     * A height of 0 hides the button when Settings.showMouseButtons is off; the touch listener is
     * attached either way.
     */
    private void initLeftButton() {

        RelativeLayout left = (RelativeLayout) this.getView().findViewById(R.id.flLeftButton);

        ViewGroup.LayoutParams params = left.getLayoutParams();
        if (!Settings.showMouseButtons)
            params.height = 0;
        left.setLayoutParams(params);
        left.setOnTouchListener(new LeftButtonTouchListener(this));

        leftButton = left;
    }

    /**
     * Same hide rule as initLeftButton, with RightButtonTouchListener attached.
     */
    private void initRightButton() {
        FrameLayout right = (FrameLayout) this.getView().findViewById(R.id.flRightButton);
        ViewGroup.LayoutParams params = right.getLayoutParams();
        if (!Settings.showMouseButtons)
            params.height = 0;
        right.setLayoutParams(params);
        right.setOnTouchListener(new RightButtonTouchListener(this));
        rightButton = right;
    }

    /**
     * Same hide rule again, with KeyboardButtonTouchListener attached to the middle button.
     */
    private void initKeyboardButton() {
        FrameLayout keyboard = (FrameLayout) this.getView().findViewById(R.id.flKeyboardButton);
        ViewGroup.LayoutParams params = keyboard.getLayoutParams();
        if (!Settings.showMouseButtons)
            params.height = 0;
        keyboard.setLayoutParams(params);
        keyboard.setOnTouchListener(new KeyboardButtonTouchListener(this));
        keyboardButton = keyboard;
        System.out.printf("initMidButton start\n");
    }

    /**
     * Idle (0) moves to 5 and presses the right button; state 5 releases it and returns to idle.
     * The reset path calls tapTimer.cancel(), so tapTimer must be non-null whenever tapState is 5
     * here.
     */
    final void onFirstTapDown() {

        leftToggled = false;
        if (tapState == 0) {
            tapState = 5;
            pressRightButton();
        } else if (tapState == 5) {
            releaseRightButton();
            tapState = 0;
            tapTimestamp = 0;
            tapTimer.cancel();
            tapTimer = null;
        }
    }

    /**
     * Idle (0) moves to 1 and presses left. State 1 releases left and state 5 releases right; both
     * return to 0, clear tapTimestamp and cancel tapTimer, which must therefore be set in those
     * states.
     */
    final void onFirstTapUp() {
        leftToggled = false;
        Log.i("System.out", "firstTapUp");
        if (tapState == 0) {
            tapState = 1;
            pressLeftButton();
        } else if (tapState == 1) {
            releaseLeftButton();
            tapState = 0;
            tapTimestamp = 0;
            tapTimer.cancel();
            tapTimer = null;
        } else if (tapState == 5) {
            releaseRightButton();
            tapState = 0;
            tapTimestamp = 0;
            tapTimer.cancel();
            tapTimer = null;
        }

    }

    /**
     * Walks states 2, 3 and 4 as release, press, release of the left button, ending at 0 with
     * tapTimer cancelled. State 2 is entered outside this method.
     */
    final void onTapSequenceStep() {
        leftToggled = false;
        if (tapState == 2) {
            releaseLeftButton();
            tapTimestamp = 0;
            tapState = 3;
        } else if (tapState == 3) {
            pressLeftButton();
            tapState = 4;
        } else if (tapState == 4) {
            releaseLeftButton();
            tapState = 0;
            tapTimer.cancel();
            tapTimer = null;
        }

    }

    /**
     * Clears both ready flags first, so the next update waits for two fresh samples. a is acos of
     * the dot product of the new z axis with the old y axis, divided by pi, minus 0.5. A dot of 0
     * gives a = 0 (no move), and a dot of 0.5 gives 1/3 - 0.5 = -0.167, times 400 is about -66.7.
     * Only a is sent, as a horizontal mode-2 move; b is only logged.
     */
    private void processOrientation() {
        accelReady = false;
        magReady = false;
        rotationB.applyRotation(accelSample, magSample);
        double dot1 = Vector3.dot(rotationB.zAxis, rotationA.yAxis);
        double dot2 = Vector3.dot(rotationB.zAxis, rotationA.zAxis);
        double a = Math.acos(dot1) / Math.PI - 0.5;
        double b = Math.acos(dot2) / Math.PI;
        Log.d(TAG, String.valueOf(a * 400) + ", " + String.valueOf(b * 400));
        sendMouseMove(2, (float) (a * 400), 0.0f);
        rotationA.copyFrom(rotationB);
    }


    // First run initialization
    public void initialize() {
        // Settings.load must run before scrollSpeed and sensitivity are read below. The
        // CursorViews must exist before initViews, because initControls adds them to the layout.
        Context context = getActivity().getApplicationContext();

        Settings.load(context);
        app = (WireLessKBApp) this.getActivity().getApplicationContext();
        passDatabase = app.getPassDatabase();
        passDatabase.open();
        keyPadLeft = new CursorView(this, this.context, 1);
        keyPadRight = new CursorView(this, this.context, 2);

        // This block runs only when wakeLock is null, so listeners, runnables and rotation objects
        // are built once.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getActivity().getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getString(R.string.app_name));
            sensorListener = new SensorListener(this);
            if (useOrientation) {
                System.out.printf("Enter useOrientation\n");
                registerSensors();
            }

            useMultiTouch = MotionEventHelper.isMultiTouchSupported();

            // scrollSpeed 50 gives 0.5 + 0.5 = 1.0, and scrollSpeed 0 gives 0.5.
            scrollScale = (0.5D) + (((double) Settings.scrollSpeed) / 100);
            // sensitivity 100 gives a step of 6, 50 gives 25.5 and 0 gives 45; the 100f keeps the
            // arithmetic in floating point.
            scrollStep = (39 * (100f - Settings.sensitivity) / 100) + 6;
            Log.d(TAG, "mScrollStep"+"="+scrollStep);
            Log.d(TAG, "Settings.sensitivity"+"="+Settings.sensitivity);
            accelSample = new Vector3();
            magSample = new Vector3();
            rotationA = new Rotation();
            rotationB = new Rotation();

            leftDownTask = new LeftButtonPressedTask(this);
            leftUpTask = new LeftButtonReleasedTask(this);
            rightDownTask = new RightButtonPressedTask(this);
            rightUpTask = new RightButtonReleasedTask(this);
            keyDownTask = new KeyboardButtonPressedTask(this);
            keyUpTask = new KeyboardButtonReleasedTask(this);

            // FLAG_NOT_TOUCH_MODAL lets touches outside this window pass to the windows behind it.
            this.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        }

        titleView = (TextView) getView().findViewById(R.id.title_tv);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        BitmapFactory.decodeResource(getResources(), R.drawable.wifi_connect00);


        initViews();
        wordSeparators = getResources().getString(R.string.word_separators);

    }

    public void forwardServerText(String text) {
        applyServerText(text);
    }

    // Stores the account content and shows the account panel
    public void showAccountList(String accName, ArrayList titles, ArrayList data, ArrayList indexes, ArrayList extras) {
        accountName = accName;
        accountTitles = titles;
        accountData = data;
        accountIndexes = indexes;
        accountExtras = extras;
        showAccountPanel();
        return;
    }

    /**
     * Does nothing unless the app reports a connection. The /disconnect message is sent only while
     * the static TcpClient.connected flag is set. The main activity's status is updated with
     * isUser before the ports are closed.
     */
    public void disconnect(boolean isUser) {
        if (app.isConnected()) {
            Object[] value = new Object[1];
            if (localAddress != null) {
                value[0] = "xxx.xxx.x.xx";
            }
            OSCMessage msg = new OSCMessage("/disconnect", value);
            try {
                if (com.syvimex.TCP.TcpClient.connected) {
                    tcpClient.sendPacket(msg);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
            activity_main mainActivity = (activity_main) getActivity();
            mainActivity.setConnectStatus(false, isUser);
            Log.d(TAG, "sent disconnect done");
            closeConnections();
        }
    }

    // Start connect thread
    public void startConnectionThread(boolean ssl, byte mode) {
        connectThread = new ConnectThread(this, ssl, mode);
        connectThread.start();
    }

    public void startBackgroundTask() {
        new Thread(new StartupConnectTask(this)).start();
    }

    /**
     * context is the container's context from onCreateView and must be an Activity. runOnUiThread
     * lets network threads, such as the setupNetwork error path, show a toast.
     */
    public void showErrorOnUi(String msg) {
        ((Activity) context).runOnUiThread(new ShowToastTask(this, msg));
    }


    /**
     * Returns early until initViews has found both views. INVISIBLE keeps the views' layout space,
     * so toggling does not shift the pad.
     */
    public void refreshTextVisibility() {
        if (hiddenTextView == null || keyTextView == null)
            return;
        hiddenTextView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        if (Settings.showKeyText) {
            hiddenTextView.setVisibility(View.VISIBLE);
            keyTextView.setVisibility(View.VISIBLE);
        } else {
            hiddenTextView.setVisibility(View.INVISIBLE);
            keyTextView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * intialize the views
     */
    void initViews() {

        initControls();
        initKeyboard();

        try {
            initLeftButton();
            initRightButton();
            initKeyboardButton();
            initAdvancedPanel();

            hiddenTextView = (TextView) getView().findViewById(R.id.textView1);
            keyTextView = (TextView) getView().findViewById(R.id.key_tv);
            refreshTextVisibility();
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            Toast respToast = Toast.makeText(context, getString(R.string.PadInitErr)+ "\n" + e.toString(), Toast.LENGTH_SHORT);
            respToast.show();
        }

    }

    /**
     * Hidden by showAccountPanel so the keyboard does not cover the account panel.
     */
    ViewGroup keyboardContainer;

    /**
     * The first call builds the KeyboardLayout with the screen size and a 50 dp height (for
     * example, 100 px at density 2). Later calls reuse it, hide its keys and rebuild its views.
     * The listener is set again on every call.
     */
    public void initKeyboard() {
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int tabHeight = ((activity_main) getActivity()).tabHight;
        int Km_height = (int) (50 * getResources().getDisplayMetrics().density);

        keyboardContainer = (RelativeLayout) rootView.findViewById(R.id.rlNewKeyboard_all);

        ViewGroup keyboard = (RelativeLayout) rootView.findViewById(R.id.rlNewKeyboard);

        if (softKeyboard == null) {
            softKeyboard = new com.lantania.KeyboardLayout(context, keyboard, keyboardContainer, screenHeight, screenWidth, Km_height);
        } else {
            softKeyboard.keysVisible = false;
            softKeyboard.width = screenHeight;
            softKeyboard.height = screenWidth;
            softKeyboard.initViews();
        }
        softKeyboard.setListener(new SoftKeyboardListener(this));

        if (accountLayout == null || accountLayout.getVisibility() != View.VISIBLE) {
            keyboard.bringToFront();
            keyboardContainer.bringToFront();
        }
    }

    /**
     * initialize the views for control
     */
    public void initControls() {
        if (((activity_main) getActivity()).tabHight == 0) {
            int Km_height = (int) (50 * getResources().getDisplayMetrics().density);
        }
        keyboardHelper = new KeyEventSender(context);
        keyboardHelper.setOutput(new KeyboardOutputListener(this));
        keyboardLayout = (RelativeLayout) this.getView().findViewById(R.id.keyboardLaytout);

        SharedPreferences setting = getActivity().getSharedPreferences("SETTING", 0);
        if (setting.getBoolean("FIRST", true)) {
            String phoneModel = Build.MODEL;
            keyboardHelper.applyDeviceModel(phoneModel);
        }


        mouseBackground = (ImageView) this.getView().findViewById(R.id.mouse_bg);
        appBackground = (ImageView) this.getView().findViewById(R.id.app_bg);
        keyUpView = (Key_Char_Up) this.getView().findViewById(R.id.dp_1);
        keyDownView = (Key_Char_Down) this.getView().findViewById(R.id.dm_1);
        promptView = (Key_Prompt) this.getView().findViewById(R.id.ts);
        displayMetrics = new DisplayMetrics();
        displayMetrics = this.getActivity().getApplicationContext().getResources().getDisplayMetrics();
        keyUpView.setVisibility(View.INVISIBLE);
        keyDownView.setVisibility(View.INVISIBLE);
        promptView.setVisibility(View.INVISIBLE);

        keyTextView = (TextView) this.getView().findViewById(R.id.key_tv);
        keyTextView.bringToFront();

        try {
            keyPadLeft.bringToFront();
            keyPadRight.bringToFront();
            // addView throws if a view already has a parent, and the catch keeps that from
            // aborting the touch-listener setup below.
            keyboardLayout.addView(keyPadLeft, keyboardLayout.getChildCount());
            keyPadLeft.setVisibility(View.INVISIBLE);
            keyboardLayout.addView(keyPadRight, keyboardLayout.getChildCount());
            keyPadRight.setVisibility(View.INVISIBLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        keyboardLayout.setOnTouchListener(padTouchListener);
    }

    // Session key for trans-layer encryption
    public int getSessionKeyByte() {
        int k = 0;
        k = ipAddress >> 24;
        k &= 0xff;
        return k;
    }

    // Hand-shake with server
    public void connect() {
        if (!probeHost(Settings.ip)) {
            return;
        }
        setupNetwork();

        Log.d(TAG, "sent SentConnectNcIp ini end ");
        try {
            Object[] value = new Object[1];
            if (localAddress != null) {
                value[0] = String.format("20140814x.xx%02x%02x0000",
                        getSessionKeyByte() ^ 0x6e,
                        getSessionKeyByte() ^ 0x63);
            }
            OSCMessage msg = new OSCMessage("/connect", value);
            if (tcpClient != null)
                tcpClient.sendPacket(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "sent Connect done");
    }

    /**
     * Settings.passKey must be hex of at least four characters, or parseInt or substring throws
     * out of this method, since only IOException is caught. For a key "1a2b", pw1 = 0x1a and pw2 =
     * 0x2b, and each is XORed with the session byte before formatting.
     */
    public void sendConnectRequest() {
        if (localAddress == null) {
            setupNetwork();
        }
        try {
            Object[] value = new Object[1];
            int pw1 = Integer.parseInt(Settings.passKey, 16) >> 8;
            int pw2 = Integer.parseInt(Settings.passKey.substring(2, 4), 16);

            if (localAddress != null) {
                value[0] = "20140814x.xx";
                value[0] = String.format("20140814x.xx%02x%02x0000",
                        pw1 ^ getSessionKeyByte(),
                        pw2 ^ getSessionKeyByte());
            }
            OSCMessage msg = new OSCMessage("/connect", value);
            if (tcpClient != null) {
                tcpClient.sendPacket(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "sent Connect done");
    }

    /**
     * Stops UDP input and closes UDP output. TCP is closed, and localAddress cleared, only while
     * the static connected flag is set, so the next sendConnectRequest runs setupNetwork again.
     */
    public void closeConnections() {
        if (oscIn != null) {
            oscIn.stopListening();
        }
        if (oscIn != null) {
            oscIn.stopListening();
        }
        if (oscOut != null) {
            oscOut.close();
        }
        if (oscIn != null) {
            oscIn.stopListening();
            oscIn.close();
        }

        if (com.syvimex.TCP.TcpClient.connected) {
            try {
                tcpClient.stopReading();
                tcpClient.close();
                localAddress = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on every resume and whenever the fragment becomes visible. It brings the tabs to the
     * front, reactivates the floating account panel on tab 0, and hides the soft keyboard by
     * focusing a helper EditText. It also re-acquires the wake lock and recomputes scrollScale so
     * changed settings apply. A reconnect thread is started when the activity disconnected on
     * pause.
     */
    public void resumeSession() {
        activity_main mainActivity = (activity_main) getActivity();
        mainActivity.tabViewCtrl.bringToFront();
        refreshTextVisibility();
        if (mainActivity.mTabHost.getCurrentTab() == 0 && accountPanel != null) {
            accountPanel.setActive(true);
            accountPanel.setSelectable(true);
            accountPanel.floatingView.setVisibility(View.VISIBLE);

            accountPanel.floatingView.post(new AccountPanelToFrontTask(this));
        }
        //Hide KeyBoard
        final EditText edittext = (EditText) this.getView().findViewById(R.id.etForKeyboardHide);
        edittext.requestFocus();
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        if (!wakeLock.isHeld())
            wakeLock.acquire();
        if (useOrientation) {
            registerSensors();
        }
        scrollScale = (0.5D) + (((double) Settings.scrollSpeed) / 100);
        if (accountPanelVisible) {
            if (accountLayout != null)
                showAccountPanel();
            accountPanelVisible = false;
        } else {
            if (accountLayout != null)
                accountLayout.setVisibility(View.INVISIBLE);
        }
        if (mainActivity.disconnectedOnPause) {
            new Thread(new ReconnectAfterPauseTask(this)).start();
            mainActivity.disconnectedOnPause = false;
        }
    }

    /**
     * Failures building the UDP sender or the TCP client are reported on the UI thread, and setup
     * continues. The same handler objects are registered on both UDP input and TCP for /ks001,
     * /connectAccept, /connectReject and /nk002, so a reply is handled whichever transport carries
     * it; /sayhello is UDP only and /disconnect TCP only. Listening starts after every handler is
     * in place. The method always returns true.
     */
    @SuppressLint("NewApi")
    boolean setupNetwork() {
        try {
            oscOut = new OSCPortOut(InetAddress.getByName(Settings.ip), OSCPort.defaultSCOSCPort());
            tcpClient = new com.syvimex.TCP.TcpClient(Settings.ip);
            System.out.printf("PadActivity: OSCPortOut init : Settings.ip: %s, port = %d\n", Settings.ip, OSCPort.defaultSCOSCPort());

        } catch (java.lang.Exception e) {
            closeConnections();
            Log.d(TAG, e.toString());
            String s = getString(R.string.PadInitErr) + "\n" + e.toString();
            showErrorOnUi(s);
        }

        // Get local ip address
        String address = "";
        Enumeration<NetworkInterface> nifs = null;
        try {
            nifs = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Only up, non-loopback, non-virtual interfaces are scanned. address keeps the first
        // non-loopback address and ends the scan, while localAddress is left holding an address
        // from the scan, which the send methods test for null.
        while (address=="" & nifs.hasMoreElements()) {
            NetworkInterface interfaze = nifs.nextElement();
            try {
                if (!interfaze.isUp() || interfaze.isLoopback() || interfaze.isVirtual()) continue;
            } catch (SocketException e) {
                e.printStackTrace();
            }
            Enumeration<InetAddress> inetAddresses = interfaze.getInetAddresses();
            while (inetAddresses.hasMoreElements()) {
                localAddress = inetAddresses.nextElement();
                if (!localAddress.isLoopbackAddress() && address == "") {
                    address = localAddress.getHostAddress();
                }
            }

        }

        try {
            oscIn = new OSCPortIn(OSCPort.defaultSCOSCPort());
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Gather incoming messages
        SayHelloHandler sayHelloHandler = new SayHelloHandler(this);
        if (oscIn != null) {
            oscIn.addListener("/sayhello", sayHelloHandler);
        }
        Ks001Listener ks001Handler = new Ks001Listener(this);
        if (oscIn != null) {
            oscIn.addListener("/ks001", ks001Handler);
        }
        if (tcpClient != null) {
            tcpClient.addHandler("/ks001", ks001Handler);
        }
        DisconnectMessageListener disconnectHandler = new DisconnectMessageListener(this);
        if (tcpClient != null)
            tcpClient.addHandler("/disconnect", disconnectHandler);
        ConnectAcceptListener connectAcceptHandler = new ConnectAcceptListener(this);
        if (oscIn != null) {
            oscIn.addListener("/connectAccept", connectAcceptHandler);
        }
        if (tcpClient != null) {
            tcpClient.addHandler("/connectAccept", connectAcceptHandler);
        }

        ConnectRejectListener connectRejectHandler = new ConnectRejectListener(this);
        if (oscIn != null) {
            oscIn.addListener("/connectReject", connectRejectHandler);
        }
        if (tcpClient != null) {
            tcpClient.addHandler("/connectReject", connectRejectHandler);
        }

        Nk002Listener nk002Handler = new Nk002Listener(this);
        if (oscIn != null) {
            oscIn.addListener("/nk002", nk002Handler);
        }
        if (tcpClient != null) {
            tcpClient.addHandler("/nk002", nk002Handler);
        }

        if (oscIn != null) {
            oscIn.startListening();
        }


        if (tcpClient != null) {
            tcpClient.startReading();
        }
        return true;
    }

    /**
     * Needs accountLayout from onActivityCreated and non-null account lists from showAccountList.
     * The controller is created if missing, the panel is filled and raised, AccountPanelShowTask
     * is posted to run after layout, and the keyboard container is hidden.
     */
    public void showAccountPanel() {
        accountPanelVisible = true;
        if (accountController == null)
            accountController = new AccountContentView(this.context, accountLayout, getActivity());
        accountController.fillData(accountName, accountTitles, accountData, accountIndexes, accountExtras);
        accountLayout.setVisibility(View.VISIBLE);
        accountLayout.bringToFront();
        accountLayout.post(new AccountPanelShowTask(this));
        // Debug log
        Log.i(TAG, "AutoLogin, _accName=" + accountName);
        for (int i = 0; i < accountTitles.size(); i++)
            Log.i(TAG, "showAccountContent : Data Item#=" + i + ", Title=" + accountTitles.get(i) + ", Index=" + accountIndexes.get(i));
        keyboardContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * initialize runs only on the first call. A new worker thread and Handler are made every time,
     * and the account selection listener is reattached even when the controller already exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized) {
            initialize();
            initialized = true;
        }
        workerThread = new HandlerThread("sentdata");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        if (accountController == null) {
            accountLayout = (FrameLayout) this.getView().findViewById(R.id.frameLayAccount);
            accountController = new AccountContentView(this.context, accountLayout, getActivity());
            accountLayout.setVisibility(View.INVISIBLE);
        }

        accountController.setOnAccountContentSelListenter(new AccountPanelDataHandler(this));

    }

    /**
     * Stores the host activity, which must be an activity_main, and recomputes scrollScale. The
     * text views are refreshed only after initialize has created them.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("=====>", "TwitterFragment onAttach");
        mainActivity = (activity_main) activity;
        scrollScale = (0.5D) + (((double) Settings.scrollSpeed) / 100);
        paused = false;
        if (initialized)
            refreshTextVisibility();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * container must be non-null, since context is taken from it. The cached rootView is detached
     * from any old parent first, because a view can have only one parent and the framework adds it
     * again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = container.getContext();
        shellCtrl = new DroidShellCtrl(this.context, TAG);
        shellCtrl.loadLibrary("xtea");
        // Reuse the inflated layout when the view is created again
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_wifikeyboard, null);
        }
        // Remove the rootview from its old parent container
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Order matters: the worker is stopped and the connect thread interrupted, then disconnect
     * sends /disconnect while TCP is still open, then the wake lock and sensors are released. The
     * ports are closed last, only if the app still reports a connection. wakeLock must already
     * exist, which initialize ensures.
     */
    @Override
    public void onDestroy() {
        paused = true;
        if (accountPanel != null)
            accountPanel.setPaused(paused);
        super.onDestroy();

        if (workerHandler != null) {
            workerHandler.removeCallbacks(sendTextTask);
        }
        if (workerThread != null)
            workerThread.quit();

        if (connectThread != null)
            connectThread.interrupt();
        connectThread = null;

        disconnect(false);

        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        unregisterSensors();
        if (app.isConnected() && oscIn != null) {
            oscIn.stopListening();
        }
        if (app.isConnected()) {
            if (oscOut != null) {
                oscOut.close();
            }
            if (oscIn != null) {
                oscIn.stopListening();
                oscIn.close();
            }
            if (com.syvimex.TCP.TcpClient.connected) {
                try {
                    tcpClient.stopReading();
                    tcpClient.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Releases the wake lock while the fragment is hidden. The null check covers a pause before
     * initialize has created it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeSession();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * A pager calls this when the fragment becomes visible, so the resume work runs on tab
     * switches as well as in onResume.
     */
    @SuppressLint("NewApi")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resumeSession();
        }
    }

}
