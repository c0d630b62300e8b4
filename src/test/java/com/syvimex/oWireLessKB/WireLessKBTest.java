package com.syvimex.oWireLessKB;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.belvolor.AccountSettings;
import com.syvimex.sPass.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The welcome screen's jobs, through the app started from its manifest. */
@RunWith(RobolectricTestRunner.class)
public class WireLessKBTest {

	private static int resId(Drawable d) {
		return shadowOf(d).getCreatedFromResId();
	}

	/** Runs the main looper until the Start thread has asked for the next activity. */
	private static Intent awaitStartedActivity(WireLessKB activity) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null)
				return started;
			Thread.sleep(10);
		}
		return null;
	}

	@Test
	public void swipingPagesMovesIndicatorAndDescription() {
		WireLessKB activity = Robolectric.buildActivity(WireLessKB.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.myviewpager);
		assertEquals(5, pager.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		// at the default screen, 320x470 dp, the pages take more room than the controls below them
		assertTrue(pager.getHeight() > activity.findViewById(R.id.llHomeControls).getHeight());

		pager.setCurrentItem(2);

		assertEquals(2, activity.currentPage);
		assertEquals(R.drawable.page_indicator_focused, resId(activity.indicators[2].getBackground()));
		assertEquals(R.drawable.page_indicator, resId(activity.indicators[0].getBackground()));
		assertEquals(R.drawable.home_description_02,
				resId(((ImageView) activity.findViewById(R.id.iv_home_description)).getDrawable()));
	}

	@Test
	public void showHomePageCheckboxStoresItsSettingAndSkipsTheWelcomeNextTime() throws Exception {
		WireLessKB activity = Robolectric.buildActivity(WireLessKB.class).setup().get();
		assertTrue(activity.showHomePageCheckBox.isChecked());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.showHomePageCheckBox.performClick();

		AccountSettings.init(RuntimeEnvironment.getApplication());
		assertTrue(AccountSettings.hideHomePage);
		WireLessKB next = Robolectric.buildActivity(WireLessKB.class).setup().get();
		assertFalse(next.showHomePageCheckBox.isChecked());
		assertEquals("com.belvolor.activity_main", awaitStartedActivity(next).getComponent().getClassName());
	}

	@Test
	public void startLeavesForTheMainScreen() throws Exception {
		WireLessKB activity = Robolectric.buildActivity(WireLessKB.class).setup().get();

		activity.findViewById(R.id.btnStart).performClick();

		assertFalse(activity.startButton.isEnabled());
		Intent started = awaitStartedActivity(activity);
		assertNotNull(started);
		assertEquals("com.belvolor.activity_main", started.getComponent().getClassName());
	}

	@Test
	public void startWaitsWhileWifiIsConnecting() throws Exception {
		WireLessKB activity = Robolectric.buildActivity(WireLessKB.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));

		activity.findViewById(R.id.btnStart).performClick();
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());

		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("com.belvolor.activity_main", awaitStartedActivity(activity).getComponent().getClassName());
	}

	@Test
	public void mailButtonOffersTheServerLinkToTheDeviceMailAccount() {
		WireLessKB activity = Robolectric.buildActivity(WireLessKB.class).setup().get();
		shadowOf(AccountManager.get(activity)).addAccount(new Account("me@example.com", "com.example"));

		activity.findViewById(R.id.btnMailsBrowserLink).performClick();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertArrayEquals(new String[] { "me@example.com" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(activity.getString(R.string.email), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.txt_server_url), send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
