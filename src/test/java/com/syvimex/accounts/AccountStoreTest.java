package com.syvimex.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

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
	}
}
