package com.syvimex.AccountCtrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.belvolor.AccountSettings;
import com.belvolor.RealTabHostShadow;
import com.belvolor.activity_main;
import com.syvimex.accounts.AccountStore;
import com.syvimex.accounts.StoredAccounts;
import com.syvimex.oCtsBrowser.ShadowWebIconDatabase;
import com.syvimex.sPass.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** The master password in front of an account's details and its deletion (SnDialogManager). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class, ShadowWebIconDatabase.class })
public class AccountLoginTest {
	private Context context;
	private activity_main activity;
	private AccountCtrl ctrl;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		StoredAccounts.add(context, "Mail", new ArrayList(Arrays.asList("URL", "UID", "Password")),
				new ArrayList(Arrays.asList("http://127.0.0.1/", "alice", "s3cret")),
				new ArrayList(Arrays.asList(-2, -1, -4)), new ArrayList(Arrays.asList(0, 0, 0)));
		AccountSettings.init(context);
		activity = Robolectric.buildActivity(activity_main.class).setup().get();
		ctrl = activity.accountManageFragment.accountCtrl;
	}

	/** Clicks a button of the first account's row. */
	private void tapRow(int id) {
		ctrl.listAdapter.getView(0, null, ctrl.accountList).findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the shown password dialog and presses OK. */
	private Dialog enter(int[] fields, String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int field : fields)
			((EditText) dialog.findViewById(field)).setText(text);
		dialog.findViewById(R.id.btnOk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void detailsOpenBehindMasterPassword() {
		tapRow(R.id.inf_btn); // first use: create the password
		enter(new int[] { R.id.editText_sn_old, R.id.editText_sn_confirm }, "pw1");
		assertEquals(PageState.AccountShow, ctrl.pageState);
		ctrl.onBackPressed();

		AccountSettings.setAccountUsage(0); // ask every time
		tapRow(R.id.inf_btn);
		Dialog login = enter(new int[] { R.id.editText_sn }, "wrong");
		assertTrue(login.isShowing());
		assertEquals(PageState.AccountList, ctrl.pageState);
		enter(new int[] { R.id.editText_sn }, "pw1");
		assertEquals(PageState.AccountShow, ctrl.pageState);
		ctrl.onBackPressed();

		AccountSettings.setAccountUsage(600); // within 10 minutes of the last login: no prompt
		tapRow(R.id.inf_btn);
		assertSame(login, ShadowDialog.getLatestDialog());
		assertEquals(PageState.AccountShow, ctrl.pageState);
	}

	@Test
	public void emptyStoredPasswordAsksToCreateOne() {
		context.getSharedPreferences(AccountSettings.PREFS_NAME, 0).edit().putString("PASSWORD", new String("")).commit();
		AccountSettings.init(context); // as read back from storage
		tapRow(R.id.inf_btn);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.editText_sn_confirm));
	}

	@Test
	public void idleTimeoutLocksTheOpenAccount() {
		AccountSettings.setPassword("pw1");
		AccountSettings.setAccountUsage(60);
		tapRow(R.id.inf_btn);
		enter(new int[] { R.id.editText_sn }, "pw1");
		assertEquals(PageState.AccountShow, ctrl.pageState);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		AccountCtrl relocked = activity.accountManageFragment.accountCtrl;
		assertNotSame(ctrl, relocked);
		assertEquals(PageState.AccountList, relocked.pageState);
	}

	@Test
	public void usedAccountGoesToTheKeyboardTabOrTheBrowser() {
		AccountSettings.setPassword("pw1");
		AccountSettings.setAccountUsage(0);
		TabHost tabs = (TabHost) activity.findViewById(android.R.id.tabhost);
		tabs.setCurrentTab(2);
		ctrl = activity.accountManageFragment.accountCtrl;
		tapRow(R.id.phone_btn);
		enter(new int[] { R.id.editText_sn }, "pw1");
		assertEquals(0, tabs.getCurrentTab());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLayAccount).getVisibility());
		assertEquals(4, ((ListView) activity.findViewById(R.id.lvContentlist)).getAdapter().getCount()); // name and 3 rows

		tabs.setCurrentTab(2);
		ctrl = activity.accountManageFragment.accountCtrl;
		tapRow(R.id.web_btn);
		enter(new int[] { R.id.editText_sn }, "pw1");
		assertEquals(1, tabs.getCurrentTab());
		Button panel = (Button) activity.findViewById(R.id.btnTitle);
		assertEquals("Mail", panel.getText().toString());
		assertTrue(panel.isShown());
	}

	@Test
	public void deleteAsksMasterPassword() {
		AccountSettings.setPassword("pw1");
		AccountSettings.setAccountUsage(0);
		tapRow(R.id.rm_btn);
		enter(new int[] { R.id.editText_sn }, "pw1");
		assertEquals(0, ctrl.listAdapter.getCount());
		assertEquals(0, AccountStore.loadTitles(context).size());
	}

	@Test
	public void loginOfYesterdayAsksAgain() {
		AccountSettings.setPassword("pw1");
		AccountSettings.setAccountUsage(600);
		Date d = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L); // same time of day
		AccountSettings.saveUsageTime(context, String.format("%s:%s:%s:%s:%s:%s", d.getYear(), d.getMonth(),
				d.getDate(), d.getHours(), d.getMinutes(), d.getSeconds()));
		tapRow(R.id.inf_btn);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(PageState.AccountList, ctrl.pageState);
	}
}
