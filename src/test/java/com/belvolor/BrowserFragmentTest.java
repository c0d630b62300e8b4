package com.belvolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.utility.DebugFlags;
import com.syvimex.accounts.AccountStore;
import com.syvimex.oCtsBrowser.ShadowBrowserWebView;
import com.syvimex.oCtsBrowser.ShadowWebIconDatabase;
import com.syvimex.sPass.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Browser tab: browsing, the page's dialogs, auto-login with a stored account, saving a new
 * password, the floating account panel and test-URL mode. The host runs no JavaScript, so the
 * test plays the page's replies through the JavaScript bridges.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowBrowserWebView.class, ShadowWebIconDatabase.class, RealTabHostShadow.class,
		RealTabHostShadow.RealTabSpecShadow.class })
public class BrowserFragmentTest {
	static final String LOGIN = "http://localhost/login.html";
	static final String WELCOME = "http://localhost/welcome.html";
	/** What the page's getPostFormPositionAndElements() reports for a user name, a password and a submit input. */
	static final String FORM = "n,n,n,n,3,0,INPUT,username,username,text,,INPUT,password,password,password,,INPUT,login,login,submit,Login,";

	private activity_main activity;
	private BrowserFragment browser;
	private WebViewClient client;
	private List<String> loaded;

	@Before
	public void setUp() {
		AccountSettings.init(RuntimeEnvironment.getApplication());
		AccountSettings.saveIp("127.0.0.1");
		activity = Robolectric.buildActivity(activity_main.class).setup().get();
		activity.mTabHost.setCurrentTab(1);
		idle();
		browser = activity.browserFragment;
		client = shadowOf(browser.webView).getWebViewClient();
		loaded = ((ShadowBrowserWebView) Shadow.extract(browser.webView)).loadedUrls;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String lastLoaded() {
		return loaded.get(loaded.size() - 1);
	}

	/** Calls the page-side method of a JavaScript bridge, as the page's script does. */
	private void page(String bridge, String method, Object... args) throws Exception {
		Object target = shadowOf(browser.webView).getJavascriptInterface(bridge);
		for (Method m : target.getClass().getDeclaredMethods()) {
			if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				m.invoke(target, args);
				return;
			}
		}
		throw new NoSuchMethodException(method);
	}

	/** The page finishes loading and its script reports the login form. */
	private void loginPageFinishes() throws Exception {
		client.onPageStarted(browser.webView, LOGIN, null);
		client.onPageFinished(browser.webView, LOGIN);
		assertEquals("javascript: getPostFormPositionAndElements();", lastLoaded());
		page("WebGetConnentScript_srj", "FindPassword", FORM);
	}

	private void waitForLoad(String url) throws InterruptedException {
		for (int i = 0; i < 500 && !loaded.contains(url); i++)
			Thread.sleep(10);
		assertTrue(url, loaded.contains(url));
	}

	private static ArrayList list(Object... items) {
		return new ArrayList(Arrays.asList(items));
	}

	@Test
	public void typedAddressWwwNameAndSearchAreLoaded() {
		assertEquals("http://www.google.com", lastLoaded());
		browser.searchView.setQuery("http://127.0.0.1/page.html", true);
		assertEquals("http://127.0.0.1/page.html", lastLoaded());
		browser.searchView.setQuery("www.example.com", true);
		assertEquals("http://www.example.com", lastLoaded());
		browser.searchView.setQuery("red shoes", true);
		assertEquals("http://www.google.com/search?q=red%20shoes", lastLoaded());
	}

	@Test
	public void followedLinkIsLoadedOnce() {
		loaded.clear();
		assertTrue(client.shouldOverrideUrlLoading(browser.webView, WELCOME));
		assertEquals(Arrays.asList(WELCOME), loaded);
	}

	@Test
	public void backForwardAndRefresh() {
		shadowOf(browser.webView).pushEntryToHistory(LOGIN);
		shadowOf(browser.webView).pushEntryToHistory(WELCOME);
		client.onPageStarted(browser.webView, WELCOME, null);

		browser.backButton.performClick();
		assertEquals(LOGIN, browser.webView.getUrl());
		assertEquals(View.VISIBLE, browser.forwardButton.getVisibility());
		browser.forwardButton.performClick();
		assertEquals(WELCOME, browser.webView.getUrl());

		loaded.clear();
		browser.refreshButton.performClick();
		assertEquals(Arrays.asList(WELCOME), loaded);
	}

	@Test
	public void scrollingDownHidesTheToolbarAndUpShowsIt() {
		browser.webView.scrollTo(0, 400);
		assertEquals(View.GONE, browser.titleView.getVisibility());
		assertEquals(View.GONE, activity.mTabHost.getVisibility());
		browser.webView.scrollTo(0, 100);
		assertEquals(View.VISIBLE, browser.titleView.getVisibility());
		assertEquals(View.VISIBLE, activity.mTabHost.getVisibility());
	}

	@Test
	public void pageAlertAndConfirmDialogsAnswerThePage() {
		WebChromeClient chrome = shadowOf(browser.webView).getWebChromeClient();
		final boolean[] confirmed = new boolean[1];
		JsResult alert = new JsResult(r -> confirmed[0] = r.getResult());
		assertTrue(chrome.onJsAlert(browser.webView, LOGIN, "Saved", alert));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Saved", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(confirmed[0]);

		JsResult confirm = new JsResult(r -> { });
		assertTrue(chrome.onJsConfirm(browser.webView, LOGIN, "Leave?", confirm)); // the page waits for this dialog
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Leave?", shadowOf(dialog).getMessage().toString());
		dialog.onBackPressed(); // the page waits for an answer, so Back leaves the dialog up
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(((ShadowJsResult) Shadow.extract(confirm)).wasCancelled());
	}

	@Test
	public void storedAccountLogsInByInputIndex() throws Exception {
		browser.setAccountData("localhost", list("URL", "username", "password"),
				list(LOGIN + "^n^n^n^n", "alice", "s3cret"), list(-2, 0, 1));
		assertEquals(LOGIN, lastLoaded());
		assertTrue(browser.loadingDlg.isShowing());

		loginPageFinishes();
		waitForLoad("javascript:var elements = document.getElementsByTagName('input');window.WebSetContentJScript_HTMLOUT.showInputCount(elements.length);");
		assertTrue(loaded.contains("javascript:var inputs = document.getElementsByTagName('input');inputs[0].value = 'alice';"));
		assertTrue(loaded.contains("javascript:var inputs = document.getElementsByTagName('input');inputs[1].value = 's3cret';"));

		page("WebSetContentJScript_HTMLOUT", "showInputCount", 3);
		page("WebSetContentJScript_HTMLOUT", "getElementContent", "text", 0);
		page("WebSetContentJScript_HTMLOUT", "getElementContent", "password", 1);
		page("WebSetContentJScript_HTMLOUT", "getElementContent", "submit", 2);
		assertEquals("javascript:var elements = document.getElementsByTagName('input');elements[2].click();", lastLoaded());
		assertTrue(browser.browserController.contentSet);
		for (int i = 0; i < 300 && browser.loadingDlg != null; i++)
			Thread.sleep(10);
		assertNull(browser.loadingDlg);
	}

	@Test
	public void accountChosenForThePageStaysOutOfTheLog() {
		new AccountSelectCallback(new UrlLoadClickListener(browser)).onBitmapResultFlagged(null, "localhost", false,
				list("URL", "username", "password"), list(LOGIN, "alice", "s3cret"), list(-2, 0, 1), null);
		assertEquals(LOGIN, lastLoaded());
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains("s3cret"));
	}

	@Test
	public void typedLoginIsOfferedAndSaved() throws Exception {
		browser.webView.loadUrl(LOGIN);
		loginPageFinishes();
		idle();
		page("WebGetConnentScript_srj", "showListen", "CloudKey://inputChange,,,,,0,username,username,text,al");
		page("WebGetConnentScript_srj", "showListen", "CloudKey://inputChange,,,,,0,username,username,text,alice");
		page("WebGetConnentScript_srj", "showListen", "CloudKey://inputChange,,,,,1,password,password,password,s3cret");
		client.doUpdateVisitedHistory(browser.webView, WELCOME, false);

		PopupWindow save = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(save.isShowing());
		ViewGroup content = (ViewGroup) save.getContentView();
		assertEquals("localhost", ((EditText) ((ViewGroup) content.getChildAt(0)).getChildAt(1)).getText().toString());
		assertEquals("URL: " + LOGIN, ((TextView) content.getChildAt(1)).getText().toString());
		assertEquals("username: alice", ((TextView) content.getChildAt(2)).getText().toString());
		assertEquals("password: s3cret", ((TextView) content.getChildAt(3)).getText().toString());
		Button saveButton = (Button) ((ViewGroup) content.getChildAt(4)).getChildAt(0);
		assertEquals(activity.getString(R.string.Save), saveButton.getText().toString());
		saveButton.performClick();

		assertFalse(save.isShowing());
		assertEquals(Arrays.asList("localhost"), AccountStore.loadTitles(activity));
		AccountStore store = new AccountStore(activity);
		assertEquals(Arrays.asList("URL", "username", "password"), store.getItemNames(0));
		assertEquals(Arrays.asList(LOGIN + "^n^n^n^n", "alice", "s3cret"), store.getItemValues(0));
		assertEquals(Arrays.asList(-2, 0, 1), store.getItemIds(0));
		assertEquals("localhost: strInputData\n", browser.appHelper.formatEntries(browser.fillUrl));
	}

	/** The user types a login and the page posts it; the post is then checked (WebAccessController.finishPostProcess). */
	private void post(String user, String password) throws Exception {
		page("WebGetConnentScript_srj", "showListen", "CloudKey://inputChange,,,,,0,username,username,text," + user);
		page("WebGetConnentScript_srj", "showListen", "CloudKey://inputChange,,,,,1,password,password,password," + password);
		page("WebViewController_HTMLOUT", "processFormData", LOGIN + "_url_end&username=" + user + "&password=" + password);
		browser.browserController.finishPostProcess();
	}

	@Test
	public void loginPostedAgainWithAChangedValueIsStored() throws Exception {
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			closedPort = socket.getLocalPort();
		}
		activity.getSharedPreferences("SETTING", 0).edit().putString("SSH_HOST", "127.0.0.1")
				.putString("SSH_TUNNEL_HOST", "127.0.0.1").putInt("SSH_PORT", closedPort).commit();
		browser.webView.loadUrl(LOGIN);
		loginPageFinishes();
		idle();
		post("alice", "s3cret");
		assertEquals(0, AccountStore.loadTitles(activity).size());
		// the post check's script takes the page's submit and click listeners off again
		String check = loaded.stream().filter(url -> url.contains("removeEventListener")).findFirst().get();
		assertTrue(check, check.startsWith("javascript: (function() { "));
		post("alice", "n3w");
		assertEquals(Arrays.asList("localhost"), AccountStore.loadTitles(activity));
		String values = new AccountStore(activity).getItemValues(0).toString();
		assertTrue(values, values.contains("alice") && values.contains("n3w"));
	}

	@Test
	public void floatingPanelCopiesShowsDragsAndCloses() {
		browser.setAccountData("bank", list("URL", "PIN"), list(LOGIN + "^n^n^n^n", "1234"), list(-2, -1));
		assertEquals(View.VISIBLE, browser.rlView.getVisibility());
		assertFalse(loaded.contains(LOGIN));
		idle();
		ListView rows = (ListView) browser.rlView.findViewById(R.id.lvAcc);
		View pin = rows.getChildAt(1);

		rows.performItemClick(pin, 1, 1);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(activity.getString(R.string.copy_sel_text), ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getResources().getColor(R.color.orange),
				((TextView) pin.findViewById(R.id.tv_URL)).getCurrentTextColor());

		EditText value = (EditText) pin.findViewById(R.id.etDataContent);
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, value.getInputType());
		pin.findViewById(R.id.toggleButton).performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, value.getInputType());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(activity.getString(R.string.remove_sel_text), ShadowToast.getTextOfLatestToast());

		View move = browser.rlView.findViewById(R.id.ivMove);
		long now = SystemClock.uptimeMillis();
		move.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		move.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 300, 0));
		RelativeLayout.LayoutParams at = (RelativeLayout.LayoutParams) browser.rlView.getLayoutParams();
		assertEquals(190, at.leftMargin);
		assertEquals(290, at.topMargin);

		browser.rlView.findViewById(R.id.ivClose).performClick();
		assertEquals(View.INVISIBLE, browser.rlView.getVisibility());
		assertFalse(browser.isFloatView);
	}

	@Test
	public void testUrlModeFillsEveryField() throws Exception {
		// test mode is switched on as the account list's Yes button does (after a 10 s hold)
		Method loadTestUrls = AccountCtrl.class.getDeclaredMethod("loadTestUrls");
		loadTestUrls.setAccessible(true);
		loadTestUrls.invoke(activity.accountManageFragment.accountCtrl);
		DebugFlags.isTestMode = true;
		activity.scanInProgress = true;
		try {
			browser.refreshButton.performClick();
			ListPopupWindow urls = shadowOf(activity.getApplication()).getLatestListPopupWindow();
			urls.performItemClick(0);
			idle();
			assertEquals(AccountCtrl.testUrls[0], lastLoaded());

			loginPageFinishes();
			assertTrue(loaded.contains("javascript:var inputs = document.getElementsByTagName('input');inputs[0].value = 'test@test.com';"));
			assertTrue(loaded.contains("javascript:var inputs = document.getElementsByTagName('input');inputs[1].value = 'sample12345';"));
			assertEquals("javascript:var inputs = document.getElementsByTagName('input');inputs[2].value = 'test@test.com';", lastLoaded());

			// an XHTML page reports its tags in lower case: no INPUT chunk holds the password
			client.onPageStarted(browser.webView, WELCOME, null);
			client.onPageFinished(browser.webView, WELCOME);
			page("WebGetConnentScript_srj", "FindPassword", FORM.toLowerCase());
		} finally {
			DebugFlags.isTestMode = false;
		}
	}
}
