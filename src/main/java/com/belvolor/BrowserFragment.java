/*
 * Hosts an embedded web view that opens saved account sites and shows a floating list of account
 * names over the page. onCreateView inflates and caches one root view, and onActivityCreated runs
 * initView once to build the rest: the overlay panel, the web view settings, the navigation bar
 * and a WebAccessController wired to listener objects. setAccountData stores the account lists and
 * calls autoLogin, which decides from the flag list whether to show the panel and whether to clear
 * cookies and load the first account URL. onPause clears those lists and hides the panel, and
 * onResume resumes the web view and can replay a pending account load. Most fields are assigned in
 * initView, so the other methods assume it has already run.
 */
package com.belvolor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebIconDatabase;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.RenderPriority;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.syvimex.oCtsBrowser.CloudKeyManager;
import com.syvimex.oCtsBrowser.FloatAccountView;
import com.syvimex.oCtsBrowser.FloatWindowView;
import com.syvimex.oCtsBrowser.ResizeLayout;
import com.syvimex.oCtsBrowser.SaveDialog;
import com.syvimex.oCtsBrowser.ScrollWebView;
import com.syvimex.oCtsBrowser.WebAccessController;
import com.syvimex.oWireLessKB.WireLessKBApp;
import com.syvimex.sPass.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class BrowserFragment extends Fragment {
	/**
	 * Logging in this class goes through logTag or a literal tag, not these constants.
	 */
	private static final String TAG = null;
	private static final String DEBUG_TAG = null;
	Context dummyContextHolder;
	public Context context;
	ProgressBar progressBar;
	Activity hostActivity;
	/**
	 * Set by showFillDialog and passed to appHelper.formatEntries when a page is saved.
	 */
	String fillUrl;
	/**
	 * Set by showFillDialog, then replaced by the controller's main domain in saveCurrentPage;
	 * saveFavicon uses it as the icon file name.
	 */
	String pageTitle;
	String lastQuery;
	String currentUrl;
	/**
	 * URL that autoLogin last chose; empty until the first automatic login.
	 */
	String loginUrl = "";

	String userAgent;

	Bitmap defaultIcon;
	/**
	 * Page icon scaled by updateFavicon, or the list_icon fallback when the page has none; this is
	 * the bitmap handed to the save dialog.
	 */
	Bitmap favicon;
	Bitmap lastIcon;
	EditText searchEdit;
	TextView searchText;
	SearchView searchView;
	ImageView searchIcon;
	/**
	 * Search icon's own layout params, set to 32x32 by initNavigation and used as the target size
	 * when icons are scaled; initView declares a local of the same name for the overlay, which
	 * leaves this field alone.
	 */
	ViewGroup.LayoutParams layoutParams;
	ProgressDialog progressDialog;
	private com.syvimex.oWireLessKB.ConnectingDialog dlgConnect;

	CloudKeyManager appHelper;
	ScrollWebView webView;
	ImageView floatIcon;
	ImageView backButton;
	ImageView forwardButton;
	ImageView refreshButton;
	ImageView listButton = null;
	/**
	 * Six slots created by initView; onPause hides each non-null entry.
	 */
	View[] views = null;

	ImageView btnClose;
	ResizeLayout root_layout;
	RelativeLayout titleView;
	RelativeLayout rlAccView = null;
	FloatAccountView floatView = null;
	FloatWindowView floatWindow = null;
	View rlView = null;
	final int REQUEST_CODE = 198105220;
	CookieManager cookieManager;
	CookieSyncManager cookieSyncManager;
	WebAccessController browserController;
	private String[] usernames = new String[1];
	private String[] passwords = new String[1];
	private String[] urls = new String[1];
	String strQuery = "";
	ArrayList accountNames;
	ArrayList accountUrls;
	ArrayList accountFlags = null;
	private ArrayList dataLazy = new ArrayList();
	private ArrayList urlLazy = new ArrayList();
	private ArrayList chkLazy = new ArrayList();
	private ArrayList idList = new ArrayList();
	/**
	 * Set by setAccountData and cleared by autoLogin; onResume checks it to load the account URL.
	 */
	boolean needsRefresh = false;
	private View rootView = null;
	File iconDir;
	String accountTitle;
	FloatingPanel accountPanel = null;
	/**
	 * Attempt counter reset by showFillDialog, preset to 4 when Wi-Fi is off.
	 */
	byte fillAttempts = 0;
	byte loginSt = 0;
	com.syvimex.oWireLessKB.LoadingDialog loadingDlg = null;

	boolean bWifi = true;
	boolean retryPending = false;
	boolean bTouch = false;
	boolean keyboardVisible = false;
	/**
	 * Whether the overlay is currently shown, so autoLogin and onPause change visibility only when
	 * the state really flips.
	 */
	boolean isFloatView = false;
	Button titleButton = null;
	String logTag = "web_view_WebAccess_";
	boolean resumed = true;
	private SaveDialog saveDialog = null;
	/** tag for View has not been inflated/initialized */
	boolean initialized = false;
	com.syvimex.AccountCtrl.AccountPopup accountPopup = null;
	boolean dialogDismissed = false;
	boolean networkOk = true;
	/**
	 * When true, autoLogin shows the panel but skips the login once, then clears the flag.
	 */
	boolean skipNextUpdate = false;
	private Handler pHandler = new Handler();
	/**
	 * Posting this runnable on pHandler tears down the connecting dialog through
	 * dismissFillDialog.
	 */
	private Runnable settimeout = new DismissFillDialogTask(this);
	Handler delayHandler = new Handler();
	Runnable delayedTask = new RefreshTask(this);
	private KeyboardResizeHandler browserCallback = new KeyboardResizeHandler(this);
	/**
	 * Filled by initView as a top-left, non-focusable system alert window description.
	 */
	LayoutParams wmParams = new LayoutParams();
	WindowManager wm = null;
	/**
	 * Set only when onPause actually paused a web view, so onResume resumes timers only after a
	 * matching pause.
	 */
	private boolean pausedFlag = false;
	private SearchView.OnQueryTextListener queryTextListener = new SearchQueryListener(this);

	/**
	 * The account lists start null; initView replaces them with empty lists and setAccountData
	 * with the caller's lists.
	 */
	public BrowserFragment()
	{
		accountNames = null;
		accountUrls = null;
		hostActivity = getActivity();
	}

	/**
	 * Looks the field up only among those declared on the object's runtime class, so a field
	 * inherited from a superclass raises NoSuchFieldException.
	 */
	private static Object getPrivateField(Object obj, String fieldName) throws IllegalAccessException,
			NoSuchFieldException {
		Field field = obj.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		return field.get(obj);
	}
	/**
	 * A Class argument is treated as a static call on that class; getMethod finds only public
	 * methods, inherited ones included. Calling with no parameter types passes an empty array,
	 * which still takes the first branch and behaves as a no-argument lookup.
	 */
	private static Object invokeMethod(Object object, String methodName, Object[] args, Class... parameterTypes)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		Class targetClass;
		if (object instanceof Class) {
			targetClass = (Class) object;
		} else {
			targetClass = object.getClass();
		}

		Method method;
		if (parameterTypes != null) {
			method = targetClass.getMethod(methodName, parameterTypes);
			return method.invoke(object, args);
		}
		method = targetClass.getMethod(methodName);
		return method.invoke(object);
	}
	/**
	 * Same lookup rule as getPrivateField: only fields declared on the runtime class itself are
	 * found.
	 */
	private static void setPrivateField(Object obj, String fieldName, Object fieldValue)
			throws IllegalAccessException, NoSuchFieldException {
		Field field = obj.getClass().getDeclaredField(fieldName);
		field.setAccessible(true);
		field.set(obj, fieldValue);
	}

	/**
	 * Reaches the webkit Network singleton through reflection and returns its private request
	 * queue, or null when getInstance returns null. Class.forName throws rather than returning
	 * null, so a platform without that class surfaces as ClassNotFoundException.
	 */
	public static Object getNetworkQueue(Context ctx) throws ClassNotFoundException, IllegalAccessException,
			NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		Object requestQueueObject = null;
		Class<?> networkClass = Class.forName("android.webkit.Network");
		if (networkClass != null) {
			Object networkObj = invokeMethod(networkClass, "getInstance", new Object[]{ctx}, Context.class);
			if (networkObj != null) {
				requestQueueObject = getPrivateField(networkObj, "mRequestQueue");
			}
		}
		return requestQueueObject;
	}

	/**
	 * 显示登录中界面
	 */
	private void showLoadingDlg(){
		if(loadingDlg == null){
			loadingDlg = com.syvimex.oWireLessKB.LoadingDialog.show(context);
			loadingDlg.setMessage(getString(R.string.FillAccount) + "...");
		}
		loadingDlg.show();
	}
	/**
	 * 隐藏登录中界面
	 */
	final void hideLoadingDialog()
	{
		// Dropping the reference makes the next showLoadingDlg build a fresh dialog.
		if(loadingDlg != null)
		{
			loadingDlg.dismiss();
			loadingDlg = null;
		}
	}
	/**
	 * 取消弹窗
	 */
	final void dismissFillDialog(){
		if(dlgConnect != null){
			dlgConnect.dismiss();
			dlgConnect = null;
			browserController.reset();
			try {
				clearProxy(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	//自定义方法，用于清除请求队列中的代理
	public void clearProxy(Context ctx) throws ClassNotFoundException,
	IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
		// Sets the queue's private proxy host to null; nothing happens if the queue could not be
		// obtained.
		Object requestQueueObject = getNetworkQueue(ctx);
		if (requestQueueObject != null) {
			setPrivateField(requestQueueObject, "mProxyHost", null);
		}
	}
	/**
	 * Needs getView and context from onCreateView, so it is called from onActivityCreated and
	 * guarded by initialized to run once.
	 */
	public void initView(){
		Log.d(logTag, String.format("Frag_oCTS_Browser : initView"));
		Settings.init(getActivity().getApplicationContext());
		getActivity();
		Context ctx = getActivity();
		// Opening the icon database in a private "icons" directory lets the web view collect
		// favicons that updateFavicon later reads.
		String cacheDirPath = ctx.getDir("icons", Context.MODE_PRIVATE).getPath();
		WebIconDatabase.getInstance().open(cacheDirPath);

		Log.d(logTag, String.format("onCreate_1"));
		views = new View [6];
		root_layout = (ResizeLayout) getView().findViewById(R.id.root_layout);
		rlAccView = (RelativeLayout) getView().findViewById(R.id.rlAccView);
			rlAccView.setVisibility(View.GONE);
		btnClose = (ImageView) getView().findViewById(R.id.ivClose);

		// Display size drives the overlay placement below.
		int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();

		wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		// System alert window that takes no focus and lets touches outside it pass through; with a
		// display 1920 high it starts at x 50, y 960.
		wmParams.type= LayoutParams.TYPE_SYSTEM_ALERT;
		wmParams.flags=LayoutParams.FLAG_NOT_TOUCH_MODAL
				| LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.format = PixelFormat.RGBA_8888;
		wmParams.gravity=Gravity.TOP|Gravity.LEFT; // 调整悬浮窗口至左上角
		wmParams.x = 50;
		wmParams.y= height/2; // 以屏幕左上角为原点，设置x、y初始值
		wmParams.width=LayoutParams.WRAP_CONTENT;
		wmParams.height=LayoutParams.WRAP_CONTENT;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rlView = inflater.inflate(R.layout.rlview, null);
		// Overlay placed inside root_layout: two thirds of the screen width, at least 300,
		// centred. For width 1080, 1080/3*2 = 720, leftMargin 540-360 = 180, topMargin 540; for
		// width 400, 133*2 = 266 rises to 300 and leftMargin is 200-150 = 50.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		layoutParams.width = width / 3 * 2;
		if(layoutParams.width<300)
		{
			layoutParams.width = 300;
		}

		layoutParams.height = 300;
		layoutParams.topMargin = width / 2;
		layoutParams.leftMargin = width / 2 - layoutParams.width / 2;

		ImageButton btnMove = (ImageButton) rlView.findViewById(R.id.ivMove);
		ImageView btnCloeAcc = (ImageView) rlView.findViewById(R.id.ivClose);
		ListView lvAcc = (ListView) rlView.findViewById(R.id.lvAcc);
		Button btnTitle = (Button) rlView.findViewById(R.id.btnTitle);
		floatIcon = (ImageView) rlView.findViewById(R.id.ivFicon);

		floatView = new FloatAccountView(context,rlView,btnMove,lvAcc,btnTitle, width, height);

		// The panel is added now but kept invisible until autoLogin shows it.
		root_layout.addView(rlView,layoutParams);
		rlView.setVisibility(View.INVISIBLE);
		floatView.setVisibility(View.INVISIBLE);
		btnCloeAcc.setOnClickListener(new HideOverlayClickListener(this));

		Log.d(logTag, String.format("onCreate_2"));
		// The helper comes from the application object, which must be a WireLessKBApp; its
		// database is opened before any page work starts.
		appHelper = ((WireLessKBApp)getActivity().getApplicationContext()).getWebAccess();
		appHelper.openDatabase ();
		Log.d(logTag, String.format("onCreate_3"));
		// Must precede the controller, which takes the web view, progress bar and cookie managers
		// assigned in initWebView.
		initWebView ();
		if(accountNames == null)
			accountNames = new ArrayList ();
		if(accountUrls == null)
			accountUrls = new ArrayList ();
		titleView=(RelativeLayout)getView().findViewById(R.id.rlTitleView);
		// Runs before saveLauncherIcon and SaveDialog, which use searchIcon, layoutParams and
		// searchText set here.
		initNavigation();
		Log.d(logTag, String.format("onCreate_5"));
		// The controller reports page start, load, result, form start and script content back
		// through these listener objects.
		browserController = new WebAccessController (getActivity().getApplicationContext(), webView, progressBar, cookieSyncManager, cookieManager);
		browserController.context=context;
		browserController.setupWebView();
		browserController.setResultListener(new PageLoadingListener(this));
		browserController.setPageLoadListener(new PageFinishedListener(this));
		browserController.setPageStartListener(new PageUrlChangeListener(this));
		browserController.setContentListener(new ScriptMessageListener(this));
		browserController.setFormStartListener(new EmptyPageListener(this));
		//Create icon file
		iconDir = new File (Environment.getDataDirectory() + "/data/" + getActivity().getApplicationContext().getPackageName(), "/icons");
		if(!iconDir.exists())
		{
			iconDir.mkdirs();
			saveLauncherIcon();
		}
		saveDialog = new SaveDialog(context, (View) searchText.getParent());
	}

	/**
	 * Records the target URL and title, resets the attempt count, and hands the waiting to a new
	 * background thread.
	 */
	void showFillDialog(String strTitle, String strUrl)
	{
		Log.d(logTag, String.format(
				"ShowFillDialog.strTitle[%s]strUrl[%s]", strTitle,strUrl));
			fillUrl = strUrl;
			pageTitle = strTitle;
			Log.d(logTag, "ShowFillDialog_requestURL_Result" + fillUrl);
			Log.d(logTag, "ShowFillDialog_requestURL_Title" + pageTitle);
			Log.d(logTag, "ProgressDialog.show");

			fillAttempts = 0;
			bWifi = Settings.wifiEnabled;
			// With Wi-Fi off the count starts at 4 before the wait thread runs.
			if (!bWifi) {
				fillAttempts = 4;
			}
			// AutoFillTask runs off the UI thread, so anything it shows has to be posted back, as
			// showAutoFillFailDialog does.
			new Thread(new AutoFillTask(this)).start();
	}
	/**
	 * Keeps the caller's list objects themselves, so the clear calls in onPause empty the caller's
	 * lists too. chkList must not be null.
	 */
	public void setAccountData(String acc,ArrayList data,ArrayList urlList,ArrayList chkList){
		accountTitle = acc;
		accountNames  = data;
		accountUrls = urlList;
		accountFlags = chkList;
		for(int i=0;i<chkList.size();i++)
		{
			if((Integer) chkList.get(i)>-1)
			{
			}
		}

		// autoLogin clears needsRefresh again as its first step.
		needsRefresh = true;
			autoLogin();
	}

	/**
	 * Enables JavaScript, DOM storage, databases, a 5 MB app cache (1024*1024*5 = 5,242,880 bytes)
	 * and zoom, then loads a start page. Several settings are set more than once with the same
	 * value, so the final state matches a single call.
	 */
	@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
	@SuppressWarnings("deprecation")
	void initWebView() {
		// Get the web view from the layout resource.
		webView = (ScrollWebView) getView().findViewById(R.id.webView);
		// Scroll events reach ToolbarScrollListener, which holds this fragment.
		webView.setOnScrollChangedCallback(new ToolbarScrollListener(this));
		// Captures the default user agent before anything changes it.
		userAgent = webView.getSettings().getUserAgentString();
		// Associate focus requests with the WebView.
		webView.setFocusable(true);
		webView.requestFocus();
		progressBar = (ProgressBar) getView().findViewById(R.id.progressbar_Horizontal);
		cookieSyncManager = CookieSyncManager.createInstance(getActivity());
		// 创建cookieManager,用于提供webview cookie管理功能
		cookieManager = CookieManager.getInstance();
		// Store the state of the WebView in case onPause is called.
		webView.setSaveEnabled(true);
		//Initialize web view setting
		webView.setFocusable(true);
		webView.getSettings().setRenderPriority(RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setRenderPriority(RenderPriority.HIGH);
		webSettings.setEnableSmoothTransition(true);
		// Cache and database files live in private app directories named netCache and databases.
		String cacheDirPath = getActivity().getDir("netCache", Context.MODE_PRIVATE).getAbsolutePath();
		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCachePath(cacheDirPath);
		webSettings.setAppCacheMaxSize(1024*1024*5);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabasePath(getActivity().getDir("databases",Context.MODE_PRIVATE).getPath());
		webSettings.setSaveFormData(true);
		webSettings.setSupportMultipleWindows(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		//设置允许访问文件数据
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		// Both clients hold this fragment, so page events are routed back into its methods.
		webView.setWebChromeClient(new BrowserChromeClient(this));
		webView.setWebViewClient(new BrowserWebViewClient(this));
		webView.setFocusable(true);
		webView.requestFocus();
		//In response to download file
		webView.setDownloadListener(new DownloadStartListener (this));
		webView.loadUrl("http://www.google.com");

	}
	/**
	 * Opens the save dialog only when it is not already showing and the controller has a result;
	 * hasResult is cleared first so a second call does not reopen it.
	 */
	void saveCurrentPage()
	{
		if(!saveDialog.isShowing() && browserController.hasResult)
		{
			browserController.hasResult = false;
			pageTitle = browserController.getMainDomain();
			String errorText = "set value error!!" + appHelper.formatEntries(fillUrl);
			lastIcon = favicon;
			saveDialog.show(new SaveDatabaseCallback (this), favicon, pageTitle, browserController.getKeys(), browserController.getContents());
		}
	}
	/**
	 * Writes the favicon as PNG to "<pageTitle>.ico" in iconDir, never overwriting an existing
	 * file. With no favicon it only loads the fallback bitmap and writes nothing.
	 */
	void saveFavicon() {
		String str = this.pageTitle + ".ico";
		File file = new File(iconDir, str);
		if (this.favicon == null) {
			this.favicon = BitmapFactory.decodeResource(getResources(), R.drawable.list_icon);
			return;
		}
		try {
			// A title such as "../x" resolves outside iconDir and makes the method return without
			// writing.
			if (!isInIconDir(file)) {
				return;
			}
			if (!file.exists()) {
				FileOutputStream out = new FileOutputStream(file);
				this.favicon.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
	/**
	 * Compares canonical paths and appends a separator to the base, so a sibling such as
	 * ".../icons2/a.ico" does not match the prefix ".../icons/".
	 */
	private boolean isInIconDir(File file) throws IOException {
		String base = iconDir.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}
	void showAutoFillFailDialog() {
		getActivity().runOnUiThread(new AutoFillFailDialogTask(this));
	}
	@SuppressLint("ShowToast")
	public boolean handleBack() {
		boolean retVal = false;

		if(webView.canGoBack())
		{
			browserController.clearData();
			webView.goBack();
			retVal = true;
		}
		else{
			if(Settings.confirmExit){
				com.syvimex.oWireLessKB.MessageDialog messageDialog = new com.syvimex.oWireLessKB.MessageDialog (context);
				messageDialog.showWithCallback(new ExitAppCallback (this), getString(R.string.Message), getString(R.string.Message_exit_app), getString(R.string.next_time_not_show));
			}
		}
		return retVal;
	}
	/**
	 * Creating the sync manager first makes CookieManager usable on older platforms; removing
	 * every cookie lets autoLogin start from a logged-out state.
	 */
	void clearCookies() {
		cookieSyncManager = CookieSyncManager.createInstance(getActivity());
		CookieManager cm = CookieManager.getInstance();
		cm.removeAllCookie();
	}
	/**
	 * On SDK above 7 it opens the home screen and then ends the whole process; older versions
	 * restart the package through ActivityManager.
	 */
	void goHome() {
		if (Build.VERSION.SDK_INT > 7) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			System.exit(0);
		}
		else
		{
			ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getActivity().getPackageName());
		}
	}
	/**
	 * Scales the launcher icon to a square of layoutParams.width on both axes (32 after
	 * initNavigation, so a 72 px icon gets sx = 32/72 ≈ 0.444) and writes it only if the file is
	 * absent.
	 */
	void saveLauncherIcon() {
		float width = layoutParams.width;
		float height = layoutParams.width;
		Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		searchIcon.setImageBitmap(bm);
		float sx = width / bm.getWidth();
		float sy = height / bm.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale(sx, sy);
		Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
				matrix, true);
		File file = new File(Environment.getDataDirectory() + "/data/com.syvimex.CloudKey/icons", "/cloudkey.ico");
		try
		{
			bm = bitmap;
			if (!file.exists()) {
				FileOutputStream out = new FileOutputStream(file);
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * With no page icon, the search icon is collapsed to 0x0, hidden and given the list_icon
	 * fallback. Otherwise both axes scale to layoutParams.width, so a 16x16 icon gets sx = sy = 2
	 * and becomes 32x32.
	 */
	void updateFavicon()
	{
		Bitmap bitMap = webView.getFavicon();
		if (bitMap == null)
		{
			Log.d(logTag, "CHANGE favicon  null");
			Log.d(logTag, "INVISIBLE favicon  ");
			searchIcon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
			searchIcon.setVisibility(View.INVISIBLE);
			favicon = null;
			favicon = BitmapFactory.decodeResource(getResources(), R.drawable.list_icon);
		}
		else
		{
			Log.d(logTag, "CHANGE favicon  success");
			try
			{
				float width = layoutParams.width;
				float height = layoutParams.height;
				float sx = width / bitMap.getWidth();
				float sy = width / bitMap.getHeight();
				Matrix matrix = new Matrix();
				matrix.postScale(sx, sy);
				favicon = Bitmap.createBitmap(bitMap, 0, 0, bitMap.getWidth(), bitMap.getHeight(), matrix, true);
				Log.d(logTag, String.format("icon size width  = %d ", favicon.getWidth()));
				Log.d(logTag, String.format("icon size height  = %d ", favicon.getHeight()));
				Log.d(logTag, String.format("icon size sx  = %f ", sx));
				Log.d(logTag, String.format("icon size sy  = %f ", sy));
				searchIcon.setLayoutParams(layoutParams);
				searchIcon.setVisibility(View.VISIBLE);
			} catch (Exception e)
			{
				Log.i(logTag, "CHANGE favicon fail ");
			}
		}
		searchIcon.setImageBitmap(favicon);
	}
	/**
	 * Wires the back, forward, list and refresh buttons and sets up the search view expanded but
	 * unfocused, so the keyboard does not open on start.
	 */
	void initNavigation()
	{
		backButton = (ImageView) getView().findViewById(R.id.action_back);
		forwardButton = (ImageView) getView().findViewById(R.id.action_forward);
		refreshButton = (ImageView) getView().findViewById(R.id.action_refresh);
		listButton = (ImageView) getView().findViewById(R.id.action_list);
		backButton.setOnClickListener(new BackClickListener (this));
		forwardButton.setOnClickListener(new ForwardClickListener (this));
		listButton.setOnClickListener(new AccountButtonClickListener (this));
		refreshButton.setOnClickListener(new UrlLoadClickListener (this));
		searchView = (SearchView) getView().findViewById(R.id.searchView);
		searchView.setOnQueryTextListener(queryTextListener);
		searchView.setQuery("", false);
		searchView.setIconified(false);
		searchView.setFocusable(true);
		searchView.clearFocus();
		searchView.setQueryHint(getString(R.string.QueryHint));
		// Framework view ids are looked up by name; the icon's drawable must be a BitmapDrawable
		// for the cast below.
		int searchIconId = getResources().getIdentifier("android:id/search_mag_icon", null, null);
		searchView.setPadding(0, 0, 0, 0);
		searchIcon = (ImageView) searchView.findViewById(searchIconId);
		defaultIcon = ((BitmapDrawable)searchIcon.getDrawable()).getBitmap();
		searchIcon.setPadding(0, 0, 0, 0);
		// These 32x32 params are shared with updateFavicon and saveLauncherIcon as the icon size.
		layoutParams = searchIcon.getLayoutParams();
		layoutParams.width = 32;
		layoutParams.height = 32;
		try
		{
			// Give the private search plate a white background
			Field queryTextViewField = SearchView.class.getDeclaredField("mSearchPlate");
			queryTextViewField.setAccessible(true);
			LinearLayout edit = (LinearLayout) queryTextViewField.get(searchView);
			edit.setBackgroundColor(Color.WHITE);
		} catch (NoSuchFieldException e)
		{
			e.printStackTrace();
		} catch (IllegalAccessException e)
		{
		}

		int id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
		View searchPlateView = searchView.findViewById(id);
		if (searchPlateView != null)
		{
			//android.R.id.search_src_text是EditText的id
			int searchImgId = searchPlateView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
			// searchText and searchEdit both look up the same id, so they refer to one view.
			searchText= (TextView) searchPlateView.findViewById(searchImgId);
			if (searchText != null)
			{
				searchText.setGravity(Gravity.LEFT);
				searchText.setGravity(Gravity.BOTTOM);
			}
			searchEdit = (EditText) searchPlateView.findViewById(searchImgId);
			if (searchEdit != null)
			{
				searchEdit.setSelection(0);
			}
			searchEdit.setOnClickListener(new EmptyClickListener (this));
			searchEdit.setOnFocusChangeListener(new FocusNoOpListener (this));
			// A view holds one focus listener, so AddressBarFocusListener is the one in effect.
			searchEdit.setOnFocusChangeListener(new AddressBarFocusListener (this));
		}
	}

	/**
	 * Scans the flags from index 1. A flag above -1 marks an account for login; a flag of -1 or
	 * less asks for the panel. With [5, 3, -1] the panel shows and the login runs; with [5] the
	 * loop does nothing and the panel is hidden. accountFlags must not be null.
	 */
	public void autoLogin(){
		boolean bLogin = true;
		needsRefresh = false;
		boolean bKill = false;
		boolean bShow = false;
		// Scan the account flags, skipping the first entry
		for(int i=1;i<accountFlags.size();i++){
			if((Integer) accountFlags.get(i)>-1){
				bKill = true;
			}
			if((Integer) accountFlags.get(i)<=-1){
				bShow = true;
			}
		}
		// skipNextUpdate forces the panel to show while suppressing this one login.
		if(bShow || skipNextUpdate == true){
			floatView.setData(accountTitle,accountNames,accountUrls,accountFlags);
			if(!isFloatView){
				floatView.setVisibility(View.VISIBLE);
				rlView.setVisibility(View.VISIBLE);
				isFloatView = true;
			}
			if(skipNextUpdate)
				bLogin = false;
			skipNextUpdate = false;
		}
		else{

			if(isFloatView){
				floatView.setVisibility(View.INVISIBLE);
				rlView.setVisibility(View.INVISIBLE);
				isFloatView = false;
			}
		}
		if(bKill && bLogin && !skipNextUpdate){

			clearCookies();
			if(accountUrls.size()>0){
				String mstrUrl = ((String) accountUrls.get(0)).split("\\^")[0];
				Log.i("oWireLessKB", "AutoLogin, strURL=" + mstrUrl);
				currentUrl = mstrUrl;
				browserController.injectPending = false;
				if (currentUrl.contains("http://") || currentUrl.contains("https://")) {
					webView.loadUrl(currentUrl);
				}
				loginUrl = mstrUrl;
				showLoadingDlg();
			}

		}
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Log.d(logTag, String.format("Frag_oCTS_Browser : onActivityCreated"));

		if (!initialized) {
			//webView variable will be initialized in this method
			initView();
			initialized=true;
		}
		if(rlAccView!= null){
			rlAccView.setVisibility(View.GONE);
			btnClose.setVisibility(View.GONE);
			browserController.touchMode = 0;
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.d(logTag, String.format("keyboard(onConfigurationChanged) : %d",
				newConfig.orientation));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.frag_octs_browser, null);
		}
		// Detach the cached view from its previous parent
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		context = container.getContext();
		Log.d(logTag, String.format("Frag_oCTS_Browser : onCreateView"));
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (webView != null) {
			webView.pauseTimers();
			webView.onPause();
			pausedFlag = true;
		}
		if (views != null) {
			for (int i = 0; i < views.length; i++) {
				if (views[i] != null) {
					views[i].setVisibility(View.INVISIBLE);
				}
			}
		}
		// Clears the caller's account lists, so after a pause they must be supplied again.
		if (accountNames != null)
			accountNames.clear();
		if (accountUrls != null)
			accountUrls.clear();
		if (accountFlags != null)
			accountFlags.clear();
		if(floatView!= null && rlView!=null && isFloatView )
		{
			isFloatView = false;
			floatView.setVisibility(View.INVISIBLE);
			rlView.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onResume() {

		super.onResume();
		Log.d(logTag, String.format("Frag_oCTS_Browser : onResume"));
		((activity_main)getActivity()).tabViewCtrl.bringToFront();
		resumed = true;
		Intent intent = getActivity().getIntent();
		Bundle bdl = intent.getExtras();
		if (bdl != null) {
			int id = bdl.getInt("DB_ID");
		}
		if (webView != null) {
			if (pausedFlag) {
				webView.resumeTimers();
				webView.onResume();
				pausedFlag = false;
			}
		}
		// Unlike autoLogin this scan starts at index 0. If no flag is above -1, the raw first URL
		// is loaded without the '^' split and the method returns early, skipping the panel hide
		// below; otherwise autoLogin runs.
		if (needsRefresh) {

			boolean bKill = false;
			for(int i=0;i<accountFlags.size();i++)
			{
				if((Integer) accountFlags.get(i)>-1){
					bKill = true;
				}
			}
			if(!bKill)
			{
				if ((accountUrls.size() > 0)&&((((String) accountUrls.get(0)).contains("http://") || ((String) accountUrls.get(0)).contains("https://")))){
					webView.loadUrl((String) accountUrls.get(0));
				}
				return;
			}
			autoLogin();
		}
		// The panel is hidden now and again through a posted task after pending view work.
		if(accountPanel!=null)
		{
			accountPanel.floatingView.setVisibility(View.GONE);
			accountPanel.floatingView.post(new HideViewTask (this));
		}
	}
}
