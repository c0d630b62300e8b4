package com.belvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvimex.oCtsBrowser.ShadowWebIconDatabase;
import com.syvimex.oWireLessKB.WireLessKB;
import com.syvimex.oWireLessKB.WireLessKBApp;
import com.syvimex.sPass.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

/** The main screen: its tabs, the back key, the network panel and the settings pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class, ShadowWebIconDatabase.class })
public class ActivityMainTest {
	private activity_main activity;

	@Before
	public void setUp() {
		AccountSettings.init(RuntimeEnvironment.getApplication());
		AccountSettings.saveIp("127.0.0.1");
	}

	private activity_main start() {
		activity = Robolectric.buildActivity(activity_main.class).setup().get();
		idle();
		return activity;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void back() {
		activity.onBackPressed();
		idle();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	private static void clickIn(android.app.Fragment page, int id) {
		page.getView().findViewById(id).performClick();
		idle();
	}

	private static int iconOf(android.view.View cell) {
		return shadowOf(((ImageView) cell.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
	}

	private static int textColorOf(android.view.View cell) {
		return ((TextView) cell.findViewById(R.id.textView1)).getCurrentTextColor();
	}

	/** The one android.app fragment of the nine that is shown. */
	private android.app.Fragment shown() {
		android.app.Fragment found = null;
		for (android.app.Fragment f : new android.app.Fragment[] { activity.keyboardFragment, activity.browserFragment,
				activity.accountManageFragment, activity.setupFragment, activity.setupGeneralFragment,
				activity.setupSpassFragment, activity.setupBrowserFragment, activity.setupAccountFragment,
				activity.backupFragment }) {
			if (!f.isHidden()) {
				assertEquals(null, found);
				found = f;
			}
		}
		return found;
	}

	@Test
	public void startOpensTheMainScreenOnTheDefaultTab() throws Exception {
		AccountSettings.setMode((byte) 2);
		WireLessKB welcome = Robolectric.buildActivity(WireLessKB.class).setup().get();
		welcome.findViewById(R.id.btnStart).performClick();
		Intent next = null;
		for (int i = 0; i < 500 && next == null; i++) {
			idle();
			next = shadowOf(welcome).getNextStartedActivity();
			Thread.sleep(10);
		}

		activity = Robolectric.buildActivity(activity_main.class, next).setup().get();
		idle();

		assertEquals(2, activity.mTabHost.getCurrentTab());
		assertEquals(activity.accountManageFragment, shown());
	}

	@Test
	public void switchingTabsShowsTheirFragmentAndColours() {
		start();
		assertEquals(0, activity.mTabHost.getCurrentTab());
		assertEquals(activity.keyboardFragment, shown());
		int orange = activity.getResources().getColor(R.color.orange);
		int gray = activity.getResources().getColor(R.color.gray1);

		activity.mTabHost.setCurrentTab(1);
		assertEquals(activity.browserFragment, shown());
		assertEquals(R.drawable.tab_browser_active, iconOf(activity.browserTabCell));
		assertEquals(R.drawable.tab_keyboard, iconOf(activity.keyboardTabCell));
		assertEquals(orange, textColorOf(activity.browserTabCell));
		assertEquals(gray, textColorOf(activity.keyboardTabCell));

		activity.mTabHost.setCurrentTab(3);
		assertEquals(activity.setupFragment, shown());
		assertEquals(R.drawable.tab_setting_active, iconOf(activity.settingTabCell));
		assertEquals(R.drawable.tab_browser, iconOf(activity.browserTabCell));
		assertEquals(orange, textColorOf(activity.settingTabCell));

		activity.mTabHost.setCurrentTab(0);
		assertEquals(activity.keyboardFragment, shown());
		assertEquals(R.drawable.tab_keyboard_active, iconOf(activity.keyboardTabCell));
	}

	@Test
	public void backStepsThroughBrowserAccountAndSettingsPagesThenAsksBeforeExit() {
		start();
		activity.mTabHost.setCurrentTab(1);
		ShadowWebView web = shadowOf(activity.browserFragment.webView);
		web.pushEntryToHistory("http://127.0.0.1/a");
		web.pushEntryToHistory("http://127.0.0.1/b");
		back();
		assertEquals(1, web.getGoBackInvocations());
		assertEquals(1, activity.mTabHost.getCurrentTab());

		activity.mTabHost.setCurrentTab(2);
		activity.accountManageFragment.accountCtrl.addNew();
		idle();
		back(); // closes the new account page
		assertEquals(2, activity.mTabHost.getCurrentTab());

		activity.mTabHost.setCurrentTab(3);
		click(R.id.RelativeLayout_Gener);
		assertEquals(activity.setupGeneralFragment, shown());

		back();
		assertEquals(activity.setupFragment, shown());
		back();
		assertEquals(0, activity.mTabHost.getCurrentTab());
		assertEquals(activity.keyboardFragment, shown());

		activity.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		assertEquals(activity.getString(R.string.Message_exit_app),
				((TextView) exit.findViewById(R.id.tvMsg)).getText().toString());
		exit.findViewById(R.id.cb1).performClick(); // don't ask next time
		assertFalse(AccountSettings.confirmExit);
		exit.findViewById(R.id.btnCancel).performClick();

		activity.onBackPressed();
		assertEquals(activity.getString(R.string.PressLeaveMsg), ShadowToast.getTextOfLatestToast());
		assertEquals(1, activity.nBackLeaveAppcount);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(0, activity.nBackLeaveAppcount);
	}

	@Test
	public void panelShowsTheNetworkStateAndOpensTheServerList() {
		start();
		activity.mTabHost.setCurrentTab(3); // away from the keyboard tab's server list
		Context context = activity.context;
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("\"HomeNet\"");
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		setWifi(context, NetworkInfo.State.CONNECTED);
		setWifi(activity, NetworkInfo.State.CONNECTED);

		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals("HomeNet", activity.spassAccountLayout.bottomLabel.getText().toString());

		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		setWifi(context, NetworkInfo.State.DISCONNECTED);
		setWifi(activity, NetworkInfo.State.DISCONNECTED);
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle();
		assertEquals(activity.getString(R.string.NetStatus_none), activity.spassAccountLayout.bottomLabel.getText().toString());
		// a Wi-Fi-only device has no mobile network info
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		activity.checkNetworkStatus();
		assertEquals(activity.getString(R.string.NetStatus_none), activity.spassAccountLayout.bottomLabel.getText().toString());

		activity.spassAccountLayout.floatingView.performClick(); // the PC icon opens the server list
		assertTrue(activity.detailPopup.isShowing());

		activity.app.account = "StandInPC"; // as the connect steps write the PC's name
		activity.app.setConnected(true);
		activity.spassAccountLayout.refresh();
		assertEquals("StandInPC", activity.spassAccountLayout.centerLabel.getText().toString());
	}

	private static void setWifi(Context context, NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	@Test
	public void sPassSettingsPageChangesTheTouchPadOptions() {
		start();
		activity.mTabHost.setCurrentTab(3);
		click(R.id.rlsetup_Spass);
		assertEquals(activity.setupSpassFragment, shown());
		assertTrue(AccountSettings.tapToClick);

		click(R.id.cbTapToClick);
		click(R.id.cbInvertScroll);
		SeekBar sensitivity = (SeekBar) activity.findViewById(R.id.sbSensitivity);
		sensitivity.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

		AccountSettings.init(activity);
		assertFalse(AccountSettings.tapToClick);
		assertTrue(AccountSettings.invertScroll);
		assertTrue(AccountSettings.sensitivity > 50);
		assertEquals(sensitivity.getProgress(), AccountSettings.sensitivity);
		clickIn(activity.setupSpassFragment, R.id.ivClose);
		assertEquals(activity.setupFragment, shown());
	}

	@Test
	public void generalPageSetsTheModeAndRestartsInTheChosenLanguage() {
		start();
		activity.mTabHost.setCurrentTab(3);
		click(R.id.RelativeLayout_Gener);
		assertEquals(activity.setupGeneralFragment, shown());

		click(R.id.iv_sBrowser);
		assertEquals(1, AccountSettings.mode);
		assertEquals(1, AccountSettings.defaultTab);
		assertEquals(R.drawable.setting_preference_checked,
				shadowOf(((ImageView) activity.findViewById(R.id.iv_sBrowser)).getDrawable()).getCreatedFromResId());

		click(R.id.rlCgLanguage);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // zh_CN
		idle();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
		idle();

		assertEquals("zh_CN", AccountSettings.language);
		assertTrue(activity.isFinishing());
		assertEquals("语言", activity.getString(R.string.change_language));
		WireLessKB welcome = Robolectric.buildActivity(WireLessKB.class).setup().get();
		assertEquals(WireLessKB.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertFalse(((WireLessKBApp) welcome.getApplication()).isRestartPending());
	}

	@Test
	public void browserPageTurnsAutoLoginOff() {
		start();
		activity.mTabHost.setCurrentTab(3);
		click(R.id.rlBROWSER_SETTING);
		assertEquals(activity.setupBrowserFragment, shown());
		assertTrue(AccountSettings.autoLogin);

		click(R.id.cbAutoLogin);
		AccountSettings.init(activity);
		assertFalse(AccountSettings.autoLogin);
		// checked again by code after the tap: the on-background shows, not held faded out
		activity.setupBrowserFragment.autoLoginToggle.setChecked(true);
		View back = activity.setupBrowserFragment.autoLoginToggle.findViewById(R.id.back_on);
		Transformation shown = new Transformation();
		if (back.getAnimation() != null) {
			back.getAnimation().getTransformation(SystemClock.uptimeMillis(), shown);
			back.getAnimation().getTransformation(SystemClock.uptimeMillis() + 10000, shown);
		}
		assertEquals(1f, back.getAlpha() * shown.getAlpha(), 0f);
		clickIn(activity.setupBrowserFragment, R.id.ivClose);
		assertEquals(activity.setupFragment, shown());
	}

	@Test
	public void accountPageSetsTheLoginTimeoutAndChangesTheMasterPassword() {
		AccountSettings.setSerialNumber("old1");
		start();
		activity.mTabHost.setCurrentTab(3);
		click(R.id.rlsetup_ACCOUNTLIST_SETTING);
		assertEquals(activity.setupAccountFragment, shown());

		click(R.id.iv_LoginStatusTimeout_60);
		assertEquals(600, AccountSettings.timeoutValue);
		assertEquals(activity.getString(R.string.setting_login_timeout_explain_60),
				((TextView) activity.findViewById(R.id.tvExplainAutoCc)).getText().toString());

		click(R.id.rlChangePassWord);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText_sn_old)).setText("old1");
		((EditText) dialog.findViewById(R.id.editText_sn_new)).setText("new2");
		EditText confirm = (EditText) dialog.findViewById(R.id.editText_sn_confirm);
		confirm.setText("new3");
		confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		confirm.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals(activity.getString(R.string.confirm_fail), confirm.getHint().toString());
		confirm.setText("new2");
		dialog.findViewById(R.id.btnOk).performClick();
		assertFalse(dialog.isShowing());
		AccountSettings.init(activity);
		assertEquals("new2", AccountSettings.getSerialNumber());
		assertEquals(600, AccountSettings.accountUsage);

		clickIn(activity.setupAccountFragment, R.id.ivClose);
		assertEquals(activity.setupFragment, shown());
	}
}
