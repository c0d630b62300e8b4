package com.syvimex.AccountCtrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belvolor.AccountSettings;
import com.belvolor.RealTabHostShadow;
import com.syvimex.oCtsBrowser.ShadowWebIconDatabase;
import com.belvolor.activity_main;
import com.syvimex.accounts.AccountStore;
import com.syvimex.accounts.StoredAccounts;
import com.syvimex.sPass.R;
import com.syvimex.utility.DebugFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The account tab's jobs through AccountCtrl, hosted by activity_main's AccountPageFragment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHostShadow.class, RealTabHostShadow.RealTabSpecShadow.class, ShadowWebIconDatabase.class })
public class AccountCtrlTest {
	private Context context;
	private activity_main activity;
	private AccountCtrl ctrl;
	private final Results results = new Results();

	/** What the result callbacks received. */
	static class Results implements ResultCallback {
		String kind, title;
		ArrayList names, values;

		public void onBitmapResult(Bitmap icon, String t, ArrayList n, ArrayList v, ArrayList ids, ArrayList attrs) {
			kind = "keyboard"; title = t; names = n; values = v;
		}

		public void onBitmapResultFlagged(Bitmap icon, String t, boolean link, ArrayList n, ArrayList v,
				ArrayList ids, ArrayList attrs) {
			kind = "browser"; title = t; names = n; values = v;
		}

		public void onViewResult(View view, int action, String name, String type) {
		}

		public void onListsResult(ArrayList n, ArrayList v) {
			kind = "lists"; names = n; values = v;
		}
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		AccountSettings.init(context);
		AccountSettings.setPassword("pw1");
		AccountSettings.setAccountUsage(0); // ask every time
	}

	@After
	public void tearDown() {
		DebugFlags.isTestMode = false;
	}

	private static ArrayList list(Object... items) {
		return new ArrayList(Arrays.asList(items));
	}

	/** Stores the accounts, then starts the app's main screen and takes its account controller. */
	private void start(String... titles) {
		for (String t : titles)
			StoredAccounts.add(context, t, list("URL", "UID", "Password"),
					list("http://127.0.0.1/" + t, t.toLowerCase(), "pw-" + t), list(-2, -1, -4), list(0, 0, 1));
		new AccountStore(context); // the store's static cache as a new process has it, not the last test's
		activity = Robolectric.buildActivity(activity_main.class).setup().get();
		((android.widget.TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(2); // the Account tab
		ctrl = activity.accountManageFragment.accountCtrl;
		ctrl.setResultCallback(results);
		settle();
	}

	/** Runs the main looper until the filters' worker thread has reported. */
	private static void settle() {
		for (int i = 0; i < 10 || (i < 200 && filtering()); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			pause(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** True while a list filter's worker thread is at work. */
	private static boolean filtering() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("Filter") && t.getState() == Thread.State.RUNNABLE)
				return true;
		return false;
	}

	/** Real time, for the code's java.util.Timer. */
	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static void click(View v) {
		v.performClick();
		settle();
	}

	private View listView(int id) {
		return ctrl.listScreen.findViewById(id);
	}

	/** A button of an account row of the list. */
	private View row(int position, int id) {
		return ctrl.listAdapter.getView(position, null, ctrl.accountList).findViewById(id);
	}

	/** Answers the master-password dialog. */
	private static void login(String password) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText_sn)).setText(password);
		click(dialog.findViewById(R.id.btnOk));
	}

	/** Opens an account's details behind the master password. */
	private void openDetails(int position) {
		click(row(position, R.id.inf_btn));
		login("pw1");
		assertEquals(PageState.AccountShow, ctrl.pageState);
	}

	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	@Test
	public void listAndGridSwitch() {
		start("Mail", "Bank");
		assertEquals(2, ctrl.accountList.getAdapter().getCount());
		assertEquals("Bank", ctrl.listAdapter.getItem(1));
		assertEquals("Mail", ctrl.gridView.getAdapter().getItem(0));
		assertEquals(View.INVISIBLE, ctrl.gridView.getVisibility());

		click(listView(R.id.cell_imgbtn));
		assertEquals(View.VISIBLE, ctrl.gridView.getVisibility());
		assertEquals(View.INVISIBLE, ctrl.accountList.getVisibility());
		click(listView(R.id.list_imgbtn));
		assertEquals(View.VISIBLE, ctrl.accountList.getVisibility());
		assertEquals(View.INVISIBLE, ctrl.gridView.getVisibility());
	}

	@Test
	public void addAccountWithRows() {
		start();
		click(listView(R.id.add_btn));
		assertEquals(PageState.AccountAdd, ctrl.pageState);
		AccountEditAdapter rows = ctrl.addAdapter;
		assertEquals(list("0URL", "0UID", "0Password"), rows.getTitles());
		ListView addList = (ListView) ctrl.addView.findViewById(R.id.acc_view);

		click(ctrl.addView.findViewById(R.id.add_btn_below)); // add a row
		assertEquals(4, rows.getTitles().size());
		click(rows.getView(3, null, addList).findViewById(R.id.rm_btn)); // remove it
		assertEquals(3, rows.getTitles().size());
		click(rows.getView(1, null, addList).findViewById(R.id.lock_icon)); // lock the UID row

		((EditText) ctrl.addView.findViewById(R.id.title_et)).setText("Mail");
		rows.getValues().set(1, "0alice");
		click(ctrl.addView.findViewById(R.id.save_btn));
		assertEquals(PageState.AccountList, ctrl.pageState);
		assertEquals(1, ctrl.accountList.getAdapter().getCount());
		assertEquals("Mail", ctrl.gridView.getAdapter().getItem(0));

		AccountStore store = new AccountStore(context);
		assertEquals(list("Mail"), AccountStore.loadTitles(context));
		assertEquals(list("URL", "UID", "Password"), store.getItemNames(0));
		assertEquals(list("http://", "alice", ""), store.getItemValues(0));
		assertEquals(list(-2, -4, -4), store.getItemIds(0));
		assertEquals(list(0, 1, 1), AccountStore.getAttributes(context, 0));
	}

	@Test
	public void freeModeRefusesSecondAccount() {
		start("Mail");
		click(listView(R.id.add_btn));
		assertEquals("Arrive the maximun account number", ShadowToast.getTextOfLatestToast());
		assertEquals(PageState.AccountList, ctrl.pageState);
		assertEquals(1, AccountStore.loadTitles(context).size());
	}

	@Test
	public void editRenameChangeAndLock() {
		start("Mail");
		openDetails(0);
		click(ctrl.saveIcon); // edit
		assertEquals(PageState.AccountShowEdit, ctrl.pageState);
		ctrl.nameEdit.setText("Post");
		AccountShowAdapter rows = ctrl.editAdapter;
		rows.getValues().set(1, "0bob");
		click(rows.getView(1, null, ctrl.editList).findViewById(R.id.lock_icon)); // lock the UID row
		click(ctrl.saveIcon); // save
		assertEquals(PageState.AccountShow, ctrl.pageState);

		assertEquals("Post", ctrl.listAdapter.getItem(0));
		assertEquals("Post", ctrl.gridAdapter.getItem(0));
		assertEquals(list("Post"), AccountStore.loadTitles(context));
		AccountStore store = new AccountStore(context);
		assertEquals(list("http://127.0.0.1/Mail", "bob", "pw-Mail"), store.getItemValues(0));
		assertEquals(list(-2, -4, -4), store.getItemIds(0));
		assertEquals(list(0, 1, 1), AccountStore.getAttributes(context, 0));
	}

	@Test
	public void searchIgnoresCase() {
		start("Mail", "Bank", "Shop");
		((EditText) listView(R.id.searchbar_et)).setText("BA");
		settle();
		assertEquals(1, ctrl.accountList.getAdapter().getCount());
		assertEquals("Bank", ctrl.listAdapter.getItem(0));
		assertEquals(1, ctrl.gridView.getAdapter().getCount());
		click(row(0, R.id.phone_btn)); // the narrowed row hands on its own account
		login("pw1");
		assertEquals(list("http://127.0.0.1/Bank", "bank", "pw-Bank"), results.values);
		click(listView(R.id.edit_btn));
		click(ctrl.accountList.getChildAt(0).findViewById(R.id.rm_btn1)); // the row's minus icon
		assertEquals(AccountCtrl.sideWidth,
				ctrl.accountList.getChildAt(0).findViewById(R.id.main_lo).getScrollX());
		click(listView(R.id.edit_btn)); // out of edit mode the mark stays, and a tap clears it
		ctrl.accountList.performItemClick(null, 0, 0);
		assertEquals(list(false, false, false), ctrl.listAdapter.getCheckedStates());
		((EditText) listView(R.id.searchbar_et)).setText("");
		settle();
		assertEquals(3, ctrl.gridView.getAdapter().getCount());
	}

	@Test
	public void notepadFlag() {
		start("Mail", "Bank");
		openDetails(1);
		View notepad = ctrl.showView.findViewById(R.id.notepad_iv);
		click(notepad);
		assertEquals(1, ctrl.listAdapter.getExpandedPosition());
		assertEquals(1, AccountStore.getNote(context));
		click(notepad);
		assertEquals(-1, AccountStore.getNote(context));
	}

	@Test
	public void defaultActionFollowsSwitch() {
		start("Mail");
		click(listView(R.id.sBrowser_btn));
		assertEquals(0, context.getSharedPreferences("sPassAccountMode", 0).getInt("AccountMode", 1));
		ctrl.accountList.performItemClick(null, 0, 0); // tap the row
		login("pw1");
		assertEquals("browser", results.kind);
		assertEquals(list("URL", "UID", "Password"), results.names);

		click(listView(R.id.sPass_btn));
		assertEquals(1, context.getSharedPreferences("sPassAccountMode", 0).getInt("AccountMode", 0));
		ctrl.accountList.performItemClick(null, 0, 0);
		login("pw1");
		assertEquals("keyboard", results.kind);
		assertEquals(list("http://127.0.0.1/Mail", "mail", "pw-Mail"), results.values);
	}

	@Test
	public void rowButtonsDeliverValues() {
		start("Mail");
		click(row(0, R.id.server_btn));
		login("wrong");
		assertEquals(null, results.kind);
		login("pw1");
		assertEquals("lists", results.kind);
		assertEquals(list("URL", "UID", "Password"), results.names);
		assertEquals(list("http://127.0.0.1/Mail", "mail", "pw-Mail"), results.values);
		click(row(0, R.id.web_btn));
		login("pw1");
		assertEquals("browser", results.kind);
	}

	@Test
	public void accountPopupPicksAccount() {
		start("Mail", "Bank");
		ctrl.showAt(listView(R.id.add_btn));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ListView accounts = (ListView) popup.getContentView().findViewById(R.id.acc_list);
		assertEquals(2, accounts.getAdapter().getCount());
		accounts.performItemClick(null, 1, 1);
		login("pw1");
		assertEquals("browser", results.kind);
		assertEquals("Bank", results.title);
		assertEquals(list("http://127.0.0.1/Bank", "bank", "pw-Bank"), results.values);
	}

	@Test
	public void touchPadDropOnIcon() {
		start("Mail");
		// The pad measures its icons when built; rebuild it on the shown tab, as a restore does.
		activity.accountManageFragment.rows = null;
		activity.accountManageFragment.refresh();
		ctrl = activity.accountManageFragment.accountCtrl;
		ctrl.setResultCallback(results);
		settle();
		TouchPadController pad = ctrl.padController;
		View first = ctrl.accountList.getChildAt(0);
		float x = 2, y = first.getTop() + first.getHeight() / 2f; // on the row's icon
		touch(ctrl.accountList, MotionEvent.ACTION_DOWN, x, y);
		touch(ctrl.accountList, MotionEvent.ACTION_CANCEL, x, y); // a parent takes the gesture over
		pause(1200);
		settle();
		assertFalse(pad.overlayShown);
		touch(ctrl.accountList, MotionEvent.ACTION_DOWN, x, y);
		pause(1200); // long press

		settle();
		assertTrue(pad.overlayShown);
		android.graphics.Rect web = pad.iconRects[2]; // drop on "web"
		touch(ctrl.accountList, MotionEvent.ACTION_UP, web.centerX(), web.centerY() - pad.scrollOffset);
		settle();
		login("pw1");
		assertEquals("browser", results.kind);
		assertEquals("Mail", results.title);
	}

	@Test
	public void urlTestModeAfterTenSecondHold() {
		start();
		View add = listView(R.id.add_btn);
		touch(add, MotionEvent.ACTION_DOWN, 1, 1);
		touch(add, MotionEvent.ACTION_CANCEL, 1, 1); // a parent takes the gesture over: no dialog
		int shown = ShadowDialog.getShownDialogs().size();
		touch(add, MotionEvent.ACTION_DOWN, 1, 1);
		pause(10300);
		settle();
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE)); // YES
		touch(add, MotionEvent.ACTION_UP, 1, 1);
		assertTrue(DebugFlags.isTestMode);

		click(add); // now the test URL list
		ListPopupWindow urls = ShadowListPopupWindow.getLatestListPopupWindow();
		String[] testUrls = context.getResources().getStringArray(R.array.test_url);
		assertEquals(testUrls.length, urls.getListView().getAdapter().getCount());
		urls.performItemClick(1);
		settle();
		assertEquals("browser", results.kind);
		assertEquals("0002", results.title);
		assertEquals(list(testUrls[1]), results.values);
		ctrl.loadTestUrls(); // test mode turned on again, as its YES does: the stored marks count once
		assertEquals(1, AccountCtrl.urlTestAdapter.getTestedCount());
	}

	@Test
	public void removedRowTakesItsIdAndLockAlong() {
		start("Mail");
		openDetails(0);
		click(ctrl.saveIcon); // edit
		click(ctrl.editAdapter.getView(1, null, ctrl.editList).findViewById(R.id.rm_btn)); // remove UID
		click(ctrl.saveIcon); // save
		AccountStore store = new AccountStore(context);
		assertEquals(list("URL", "Password"), store.getItemNames(0));
		assertEquals(list(-2, -4), store.getItemIds(0));
		assertEquals(list(0, 1), AccountStore.getAttributes(context, 0));
	}

	@Test
	public void rowSwipesOpenOnAddPage() {
		start();
		click(listView(R.id.add_btn));
		ListView addList = (ListView) ctrl.addView.findViewById(R.id.acc_view);
		View row = addList.getChildAt(1);
		int w = addList.getWidth(), y = row.getTop() + row.getHeight() / 2;
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, w - 5 }, { MotionEvent.ACTION_MOVE, w - 40 },
				{ MotionEvent.ACTION_UP, w - 70 } }) // 65 px to the left
			ctrl.addSwipe.onTouch(addList, MotionEvent.obtain(0, 0, step[0], step[1], y, 0));
		assertEquals(ctrl.addSwipe.slideWidth, row.getScrollX());
	}

	@Test
	public void renameInNarrowedList() {
		start("Mail", "Bank", "Shop");
		((EditText) listView(R.id.searchbar_et)).setText("BA");
		settle();
		openDetails(0);
		click(ctrl.saveIcon); // edit
		ctrl.nameEdit.setText("Bond");
		click(ctrl.saveIcon); // save
		assertEquals("Bond", ctrl.listAdapter.getItem(0));
		assertEquals("Bond", ctrl.gridAdapter.getItem(0));
		assertEquals(list("Mail", "Bond", "Shop"), AccountStore.loadTitles(context));
	}
}
