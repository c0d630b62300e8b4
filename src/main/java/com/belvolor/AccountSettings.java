package com.belvolor;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyCharacterMap;

/**
 * The app's settings, kept in the SharedPreferences file "SETTING". Callers read the public
 * static fields after init(Context) (load is the same call) and change them through the setters,
 * which store the value at once. Where the code names one value twice (savedIp/ip,
 * accountUsage/timeoutValue/idleTimeoutSeconds, language/locale, keyCharMap/charMap,
 * showKeyText/showTextViews, mode/defaultTab) both fields
 * always hold the same value.
 */
public class AccountSettings {

	public static final String PREFS_NAME = "SETTING";

	private static SharedPreferences prefs;

	/** Language code: "en_US", "zh_CN", "zh_TW", "ja_JP" or "default" (the device's). */
	public static String language = "default";
	public static String locale = language;

	/** Set when the welcome screen should be skipped. */
	public static boolean hideHomePage;

	/** The app-lock password; "" while none is set. */
	public static String lockPassword = "";

	/** Login timeout in seconds: 0 every time, 60, 600, 3600, 99999/100000 once per session; 99 = offer a password once. */
	public static int accountUsage = 99;
	public static int timeoutValue = accountUsage;
	public static int idleTimeoutSeconds = accountUsage;

	/** Preferred mode 0 sPass (keyboard), 1 browser, 2 account; it is also the start tab. */
	public static byte mode;
	public static int defaultTab;

	public static boolean confirmExit = true;
	public static boolean markersEnabled = true;
	public static boolean collapsePending = true;
	public static boolean exitConnection = true;
	public static boolean autoLogin = true;

	/** The PC's address; the code's default is 192.168.1.1. */
	public static String savedIp = "192.168.1.1";
	public static String ip = savedIp;
	/** Name of the last host; the address until a name is known. */
	public static String hostName = savedIp;
	/** The 4 hex digits of the PC's PIN (from its QR code). */
	public static String passKey = "0000";

	public static boolean tapToClick = true;
	public static boolean throttleWheel = true;
	public static boolean invertScroll;
	public static long tapTimeoutMs = 200;
	/** 0..100 */
	public static int scrollSpeed = 50;
	/** 0..100 */
	public static int sensitivity = 50;
	public static boolean showMouseButtons = true;
	public static boolean showKeyText = true;
	public static boolean showTextViews = showKeyText;
	public static boolean wifiEnabled = true;
	public static boolean enabled = true;

	public static KeyCharacterMap keyCharMap;
	public static KeyCharacterMap charMap;

	public static void init(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		language = locale = prefs.getString("LANGUAGE", "default");
		hideHomePage = prefs.getBoolean("HIDE_HOME_PAGE", false);
		lockPassword = prefs.getString("PASSWORD", "");
		accountUsage = timeoutValue = idleTimeoutSeconds = prefs.getInt("ACCOUNT_USAGE", 99);
		mode = (byte) prefs.getInt("MODE", 0);
		defaultTab = mode;
		confirmExit = prefs.getBoolean("CONFIRM_EXIT", true);
		markersEnabled = prefs.getBoolean("MARKERS", true);
		collapsePending = prefs.getBoolean("COLLAPSE_PENDING", true);
		exitConnection = prefs.getBoolean("EXIT_CONNECTION", true);
		autoLogin = prefs.getBoolean("AUTO_LOGIN", true);
		savedIp = ip = prefs.getString("IP", "192.168.1.1");
		hostName = savedIp;
		passKey = prefs.getString("PIN", "0000");
		tapToClick = prefs.getBoolean("TAP_TO_CLICK", true);
		throttleWheel = prefs.getBoolean("THROTTLE_WHEEL", true);
		invertScroll = prefs.getBoolean("INVERT_SCROLL", false);
		tapTimeoutMs = prefs.getLong("TAP_TIMEOUT", 200);
		scrollSpeed = prefs.getInt("SCROLL_SPEED", 50);
		sensitivity = prefs.getInt("SENSITIVITY", 50);
		showMouseButtons = prefs.getBoolean("SHOW_MOUSE_BUTTONS", true);
		showKeyText = showTextViews = prefs.getBoolean("SHOW_KEY_TEXT", true);
		wifiEnabled = prefs.getBoolean("WIFI_ENABLED", true);
		enabled = prefs.getBoolean("ENABLED", true);
		if (keyCharMap == null)
			keyCharMap = charMap = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
	}

	public static void load(Context context) {
		init(context);
	}

	private static SharedPreferences.Editor edit() {
		return prefs.edit();
	}

	public static void setLanguage(String code) {
		language = locale = code;
		edit().putString("LANGUAGE", code).commit();
	}

	public static void setShowHomePage(boolean hide) {
		hideHomePage = hide;
		edit().putBoolean("HIDE_HOME_PAGE", hide).commit();
	}

	public static String getPassword() {
		return lockPassword;
	}

	public static void setPassword(String password) {
		lockPassword = password;
		edit().putString("PASSWORD", password).commit();
	}

	public static String getSerialNumber() {
		return getPassword();
	}

	public static void setSerialNumber(String password) {
		setPassword(password);
	}

	public static void setAccountUsage(int seconds) {
		accountUsage = timeoutValue = idleTimeoutSeconds = seconds;
		edit().putInt("ACCOUNT_USAGE", seconds).commit();
	}

	public static void setTimeout(int seconds) {
		setAccountUsage(seconds);
	}

	/** Time of the last login, "Y:M:D:h:m:s"; "" before the first. */
	public static String getUsageTime(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("_ACCOUNT_USAGE_TIME", "");
	}

	public static void saveUsageTime(Context context, String usageTime) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("_ACCOUNT_USAGE_TIME", usageTime).commit();
	}

	public static byte getMode() {
		return mode;
	}

	public static void setMode(byte m) {
		mode = m;
		defaultTab = m;
		edit().putInt("MODE", m).commit();
	}

	public static void setConfirmExit(boolean b) {
		confirmExit = b;
		edit().putBoolean("CONFIRM_EXIT", b).commit();
	}

	public static void setCollapsePending(boolean b) {
		collapsePending = b;
		edit().putBoolean("COLLAPSE_PENDING", b).commit();
	}

	public static void setExitConnection(boolean b) {
		exitConnection = b;
		edit().putBoolean("EXIT_CONNECTION", b).commit();
	}

	public static void setAutoLogin(boolean b) {
		autoLogin = b;
		edit().putBoolean("AUTO_LOGIN", b).commit();
	}

	public static void saveIp(String address) {
		savedIp = ip = address;
		edit().putString("IP", address).commit();
	}

	public static void savePin(String pin) {
		passKey = pin;
		edit().putString("PIN", pin).commit();
	}

	public static void setTapToClick(boolean b) {
		tapToClick = b;
		edit().putBoolean("TAP_TO_CLICK", b).commit();
	}

	public static void setThrottleWheel(boolean b) {
		throttleWheel = b;
		edit().putBoolean("THROTTLE_WHEEL", b).commit();
	}

	public static void setInvertScroll(boolean b) {
		invertScroll = b;
		edit().putBoolean("INVERT_SCROLL", b).commit();
	}

	public static void setTapTimeoutMs(long ms) {
		tapTimeoutMs = ms;
		edit().putLong("TAP_TIMEOUT", ms).commit();
	}

	public static void setScrollSpeed(int speed) {
		scrollSpeed = speed;
		edit().putInt("SCROLL_SPEED", speed).commit();
	}

	public static void setSensitivity(int value) {
		sensitivity = value;
		edit().putInt("SENSITIVITY", value).commit();
	}

	public static void setShowMouseButtons(boolean b) {
		showMouseButtons = b;
		edit().putBoolean("SHOW_MOUSE_BUTTONS", b).commit();
	}

	public static void setShowKeyText(boolean b) {
		showKeyText = showTextViews = b;
		edit().putBoolean("SHOW_KEY_TEXT", b).commit();
	}

	/** Ads are only loaded in free mode and only while this is on. */
	public static boolean isAdEnabled(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0).getBoolean("AD_ENABLED", true);
	}
}
