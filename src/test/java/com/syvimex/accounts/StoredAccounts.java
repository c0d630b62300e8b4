package com.syvimex.accounts;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Stores an account for a test with AccountStore's static save, as the add screen does, and leaves the store's static
 * cache as the preferences hold it. An AccountStore writes that cache back when it is finalized (saveAll), and the
 * cache outlives a test; a store left by an earlier test that the GC finalizes between the save and the cache's
 * reload writes the older list over the new account. Then the preferences are put back and the save is made again.
 * The stores made here are kept, so that they are never finalized themselves.
 */
public class StoredAccounts {
	private static final ArrayList<AccountStore> kept = new ArrayList<AccountStore>();

	public static void add(Context c, String title, ArrayList labels, ArrayList data, ArrayList selected,
			ArrayList enabledList) {
		SharedPreferences index = c.getSharedPreferences("AccCtrlIdx", Context.MODE_PRIVATE);
		SharedPreferences titles = c.getSharedPreferences("AccCtrlTitle", Context.MODE_PRIVATE);
		String oldIndex = index.getString("AccCtrlIdx", ""), oldTitles = titles.getString("AccCtrlTitle", "");
		int count = AccountStore.loadIndexCount(c);
		do {
			index.edit().putString("AccCtrlIdx", oldIndex).commit();
			titles.edit().putString("AccCtrlTitle", oldTitles).commit();
			kept.add(new AccountStore(c));
			AccountStore.addAccount(c, title, labels, data, selected, enabledList);
			kept.add(new AccountStore(c));
		} while (AccountStore.loadIndexCount(c) != count + 1
				|| !titles.getString("AccCtrlTitle", "").equals(oldTitles + title + AccountStore.separator));
	}
}
