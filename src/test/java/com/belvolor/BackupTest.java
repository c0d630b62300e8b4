package com.belvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Settings > backup: the accounts go to the cloud (a local folder) and come back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class, ShadowWebIconDatabase.class })
public class BackupTest {
	private ActivityController<activity_main> controller;
	private activity_main activity;
	private Context c;

	@Before
	public void setUp() {
		c = RuntimeEnvironment.getApplication();
		AccountSettings.init(c);
		AccountSettings.saveIp("127.0.0.1");
		addAccount("Mail", "alice");
		controller = Robolectric.buildActivity(activity_main.class).setup();
		activity = controller.get();
		activity.mTabHost.setCurrentTab(3);
		activity.findViewById(R.id.rlsetup_export_SETTING).performClick();
		idle();
	}

	private void addAccount(String title, String user) {
		StoredAccounts.add(c, title, new ArrayList(Arrays.asList("URL", "UID")),
				new ArrayList(Arrays.asList("http://127.0.0.1/", user)), new ArrayList(Arrays.asList(-2, -1)),
				new ArrayList(Arrays.asList(0, 0)));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** the transfers run on their own threads */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(done.call());
	}

	private void click(int row) {
		activity.backupFragment.getView().findViewById(row).performClick();
		idle();
	}

	/** answers the backup password dialog */
	private static void enterPassword(String password, boolean twice) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText_sn)).setText(password);
		if (twice) ((EditText) dialog.findViewById(R.id.editText_sn_confirm)).setText(password);
		dialog.findViewById(R.id.btnOk).performClick();
		idle();
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private void exportToDropbox(String password) throws Exception {
		click(R.id.rlExportSacc);
		controller.pause().resume(); // back from the sign-in
		enterPassword(password, true);
		waitFor(toast(activity.getString(R.string.BackUpEnd)));
	}

	@Test
	public void dropboxExportAndImportBringTheAccountsBack() throws Exception {
		exportToDropbox("pw1");
		addAccount("Bank", "bob");

		click(R.id.rlImportSacc);
		enterPassword("pw1", false);
		waitFor(toast(activity.getString(R.string.RestoreEnd)));
		assertEquals(Arrays.asList("Mail"), AccountStore.loadTitles(c));
		assertEquals(Arrays.asList("0http://127.0.0.1/", "0alice"), new AccountStore(c).getValues(0, true));
	}

	@Test
	public void baiduExportAndImportBringTheAccountsBack() throws Exception {
		click(R.id.rlExportBaiduSacc);
		enterPassword("pw2", true);
		waitFor(toast(activity.getString(R.string.BackUpEnd)));
		addAccount("Bank", "bob");

		click(R.id.rlImportBaiduSacc);
		enterPassword("pw2", false);
		waitFor(toast(activity.getString(R.string.RestoreEnd)));
		assertEquals(Arrays.asList("Mail"), AccountStore.loadTitles(c));
		assertEquals(Arrays.asList("0http://127.0.0.1/", "0alice"), new AccountStore(c).getValues(0, true));
	}

	@Test
	public void importWithAWrongPasswordIsRefusedAndTheAccountsStay() throws Exception {
		exportToDropbox("pw1");
		addAccount("Bank", "bob");

		click(R.id.rlImportSacc);
		enterPassword("nope", false);
		waitFor(toast(activity.getString(R.string.WrongPassword)));
		assertEquals(Arrays.asList("Mail", "Bank"), AccountStore.loadTitles(c));
	}
}
