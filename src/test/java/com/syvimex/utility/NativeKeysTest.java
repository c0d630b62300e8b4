package com.syvimex.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.accounts.AccountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** libsPass: the account store reads back what it wrote, at every padding length; the app stays free. */
@RunWith(RobolectricTestRunner.class)
public class NativeKeysTest {

	@Test
	public void accountStoreReadsBackWhatItWrote() {
		new DroidShellCtrl(RuntimeEnvironment.getApplication(), "test").loadLibrary("sPass");
		String[] texts = { "a", "sixteen bytes!!!", "seventeen bytes!!", "\u5bc6\u7801 p\u00e4ssw\u00f6rd" };
		for (String text : texts)
			assertEquals(text, AccountStore.decryptFromDigits(AccountStore.encryptToDigits(text)));
		assertFalse(AccountCtrl.getsPassMode());
	}
}
