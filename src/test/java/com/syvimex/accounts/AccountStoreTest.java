package com.syvimex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syvimex.AccountCtrl.AccountCtrl;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

// the store's file version is static: the backup without password is read first, before an encrypted one sets it
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {

	@Test
	public void storedAccountsSurviveRestartEncrypted() {
		Context c = RuntimeEnvironment.getApplication();
		// as the add screen saves: names, values, item types, lock states
		AccountStore.addAccount(c, "Mail", new ArrayList(Arrays.asList("URL", "UID", "Password")),
				new ArrayList(Arrays.asList("http://127.0.0.1/", "alice", "s3cret")),
				new ArrayList(Arrays.asList(-2, -1, -4)), new ArrayList(Arrays.asList(0, 0, 1)));

		String stored = c.getSharedPreferences("AccCtrlData0", Context.MODE_PRIVATE).getString("AccCtrlData", "");
		assertTrue(stored.matches("(\\d+,)+"));
		assertFalse(stored.contains("s3cret"));

		AccountStore store = new AccountStore(c); // a new run reads the preferences again
		assertEquals(Arrays.asList("Mail"), AccountStore.loadTitles(c));
		assertEquals(Arrays.asList("URL", "UID", "Password"), store.getItemNames(0));
		assertEquals(Arrays.asList("0http://127.0.0.1/", "0alice", "1s3cret"), store.getValues(0, true));
		assertEquals(Arrays.asList(-2, -1, -4), store.getItemIds(0));
		assertEquals(Arrays.asList(0, 0, 1), AccountStore.getAttributes(c, 0));

		// the add screen saves an account even with no items
		AccountStore.addAccount(c, "Empty", new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
		assertEquals(Arrays.asList(), new AccountStore(c).getItemNames(1));
	}

	private static void store(Context c, String title, String user) {
		StoredAccounts.add(c, title, new ArrayList(Arrays.asList("URL", "UID")),
				new ArrayList(Arrays.asList("http://127.0.0.1/", user)), new ArrayList(Arrays.asList(-2, -1)),
				new ArrayList(Arrays.asList(0, 0)));
	}

	@Test
	public void backupWithoutPasswordIsAddedToTheStoredAccountsAndKept() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		store(c, "Mail", "alice");
		AccountStore.encryptExport = false; // a backup without encryption
		File backup;
		try {
			backup = AccountStore.exportEncrypted(c, null);
		} finally {
			AccountStore.encryptExport = true;
		}
		new AccountStore(c).removeAccount(0);
		store(c, "Bank", "bob");

		AccountCtrl.importBackup(c, null, backup, false); // keep the accounts and the file
		assertTrue(backup.exists());
		assertEquals(Arrays.asList("Bank", "Mail"), AccountStore.loadTitles(c));
		AccountStore accounts = new AccountStore(c);
		assertEquals(Arrays.asList("0http://127.0.0.1/", "0bob"), accounts.getValues(0, true));
		assertEquals(Arrays.asList("0http://127.0.0.1/", "0alice"), accounts.getValues(1, true));
	}

	@Test
	public void encryptedBackupBringsBackNonAsciiTextAndEmptyAccounts() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		store(c, "Café", "jürgen");
		StoredAccounts.add(c, "Empty", new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
		File backup = AccountStore.exportEncrypted(c, "pw1");

		AccountCtrl.importBackup(c, "pw1", backup, false);
		assertTrue(backup.exists());
		assertEquals(Arrays.asList("Café", "Empty", "Café", "Empty"), AccountStore.loadTitles(c));
		assertEquals(Arrays.asList("0http://127.0.0.1/", "0jürgen"), new AccountStore(c).getValues(2, true));
	}
}
