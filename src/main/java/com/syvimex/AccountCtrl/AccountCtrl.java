/*
 * Builds and runs the account screen: the constructor inflates the root layout, picks a wide
 * two-pane or a narrow one-pane layout from the screen width, and attaches list and grid adapters
 * and listener objects that call back into this instance. Add, show and edit pages are placed into
 * leftContainer or rightContainer, and pageState records which page is up so onBackPressed can
 * close it. Static helpers load the native library, then save, export or import accounts through
 * AccountStore, or start SSH logins whose failures go to errorHandler with code -5. A chosen
 * account reaches resultCallback in the shape resultMode picks; when getsPassMode returns false,
 * the account count is capped and interstitial ads may load.
 */
package com.syvimex.AccountCtrl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.belvolor.AccountSettings;
import com.syvimex.TCP.SSH.sshOneKeyLogin;
import com.syvimex.accounts.AccountStore;
import com.syvimex.accounts.AppException;
import com.syvimex.oWireLessKB.BooleanCallback;
import com.syvimex.oWireLessKB.SnDialogManager;
import com.syvimex.oWireLessKB.WireLessKBException;
import com.syvimex.sPass.R;
import com.syvimex.utility.DebugFlags;
import com.syvimex.utility.DroidShellCtrl;
import com.syvimex.utility.SlideDirection;
import com.syvimex.utility.ViewAnimationHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Controller class for account management view
 */
public class AccountCtrl {
	/**
	 * Static and so shared by every instance; initViews clears it and sets it when the screen is
	 * at least 480 dp wide. When true, add and show pages go into rightContainer beside the list;
	 * otherwise they cover the list in leftContainer.
	 */
	public static boolean wideLayout = false;
	private static DroidShellCtrl shellCtrl;
	private static String exportPath = null;
	/**
	 * Read in initViews from the "AccountMode" preference, default 1; 0 highlights the sbrowser
	 * switch, any other value the sPass one. toggleChecked passes it to openEntry as the result
	 * mode.
	 */
	static int accountMode = 1;
	static boolean ready = false;
	/**
	 * Chooses the callback in openSelected: 0 the flagged bitmap result, 1 the bitmap result, 2
	 * titles and values only, anything else nothing. It is static, though openEntry sets it
	 * through an instance.
	 */
	static int resultMode = 1;
	public static String tag = "AccountCtrl";
	public static String fieldSeparator = String.valueOf(new char[] { (char) 3 });
	public static String lineSeparator = String.valueOf(new char[] { (char) 10 });
	public static View currentView = null;

	/* selection modes */
	static boolean selectionMode = false;
	/**
	 * While true, toggleChecked ignores taps.
	 */
	static boolean rowOpen = false;
	public static boolean hidden = false;
	static boolean keyboardVisible = false;
	static boolean isLoaded = false;
	static int pendingAction = 0;
	static boolean toggleActive = false;
	static View toggledView = null;
	/**
	 * Built lazily by ensureSshLogin. sshReady is cleared after every attempt, success or failure,
	 * so each startSshLogin call builds a new instance; getSessionId reads whichever one was built
	 * last and needs at least one login call before it.
	 */
	private static sshOneKeyLogin sshLogin = null;
	private static boolean sshReady = false;
	/**
	 * Guards ensureShell only; saveAccount and initViews load the library again without looking at
	 * it.
	 */
	private static boolean shellReady = false;

	private static String initialTitle = "";

	public static boolean enabled = false;

	/* selected position in the test URL list */
	static int selectedUrlIndex = 0;

	/* test URL list */
	public static String[] testUrls;

	/* error handler, ssh failures are reported with -5 */
	static ValueEntryListener errorHandler = new NoOpStringListener();
	/** The page that the browser shows, as its client last reported it; checkUrl hands it on. */
	public static String pageUrl = "";

	/**
	 * Private preferences file "sPassAccountMode", opened in initViews together with one editor
	 * that is kept for reuse.
	 */
	public static SharedPreferences modePrefs;
	public static SharedPreferences.Editor modePrefsEditor;

	/**
	 * show URL list
	 */
	static UrlTestAdapter urlTestAdapter;

	/**
	 * Pixel sizes from 97 dp and -49 dp; the int cast truncates toward zero, so density 1.5 gives
	 * 145 and -73, and density 2.0 gives 194 and -98.
	 */
	public static int sideWidth;
	public static int sideOffset;

	/***** native methods *****/
	public static native byte[] getKey1();

	public static native int getKey2(String pw);

	public static native int getKey2a(int sCharCount);

	/**
	 * Native; in the shown code a true result lifts the one-account limit in saveAccount and
	 * addAccount and stops loadAds from loading anything.
	 */
	public static native boolean getsPassMode();

	/**
	 * The same value that initViews gives listAdapter as its expanded position; showAt hands it to
	 * AccountPopup.
	 */
	public static int getNoteValue(Context ctx) {
		return AccountStore.getNote(ctx);
	}

	/**
	 * hit test for view
	 */
	View findChildAt(View view, int x, int y) {
		// The cast throws ClassCastException when view is not a ViewGroup. getHitRect gives each
		// child's bounds in the parent's coordinates, so x and y must be in that space too.
		final ViewGroup viewgroup = (ViewGroup) view;
		// Children are tested in index order and the first hit wins, so where children overlap the
		// lower index is returned even if it is drawn beneath; no hit returns null.
		for (int i = 0; i < viewgroup.getChildCount(); i++) {
			final View child = viewgroup.getChildAt(i);
			final Rect rect = new Rect();
			child.getHitRect(rect);
			if (rect.contains(x, y))
				return child;
		}
		return null;
	}

	final void openEntry(int selectedIndex, int resultMode) {
		// Each call replaces dialogManager, so dismissDialog only reaches the latest dialog. The
		// index and mode are stored before the dialog starts so that later reads, such as in
		// openSelected, see this entry.
		dialogManager = new SnDialogManager(context, (View) accountList.getParent());
		this.selectedIndex = selectedIndex;
		this.resultMode = resultMode;
		dialogManager.start(new ReloadListener(this));
	}

	public static void saveAccount(Context ctx, int selectedIndex, String title, ArrayList<String> titles,
			ArrayList<String> values, ArrayList<Integer> lockId, ArrayList<Integer> flags, Bitmap icon) {
		/* free mode can only save one account */
		shellCtrl = new DroidShellCtrl(ctx, tag);
		shellCtrl.loadLibrary("sPass");
		// Saving is refused only in free mode with exactly one stored account: free mode with none
		// saves, and getsPassMode true always saves.
		if (getsPassMode() || AccountStore.loadIndexCount(ctx) != 1)
			AccountStore.saveAccounts(ctx, selectedIndex, title, titles, values, lockId, flags, icon);
		else
			Toast.makeText(ctx, "Arrive the maximun account number", Toast.LENGTH_LONG).show();
		new AccountStore(ctx); // the stores' shared list takes the save; a store finalized later writes that list back
	}

	/**
	 * Ignored while a swipe moves or a row is open. A checked row is only unchecked; an unchecked
	 * row opens the entry, using accountMode as the result mode.
	 */
	final void toggleChecked(int position) {
		if (swipeMoved || rowOpen)
			return;

		// The marks are kept by original index. Unboxing throws if that entry is null.
		int index = listAdapter.getOriginalPosition(position);
		boolean checked = (Boolean) listAdapter.getCheckedStates().get(index);
		if (checked) {
			listAdapter.setChecked(position, false);
			listAdapter.notifyDataSetChanged();
		} else {
			// handle click as open the item
			selectedIndex = index;
			openEntry(selectedIndex, accountMode);
		}
	}

	final void showSendDialog(final int position) {
		// The dialog is shown before its window content is set, since AlertDialog installs its own
		// layout when first shown and would replace content set earlier.
		AlertDialog send_dialog = new AlertDialog.Builder(context).create();
		send_dialog.show();

		// Get the Window object from dialog
		Window window = send_dialog.getWindow();
		window.setContentView(R.layout.account_send_dialog);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		ImageView sitebtn = (ImageView) window.findViewById(R.id.img_website);
		ImageView sidbtn = (ImageView) window.findViewById(R.id.img_phone);
		// The last argument tells the buttons apart: 0 is the website button, which reports to
		// WebsiteSendListener; 1 is the phone button, which reports to PhoneSendListener.
		AlertSendClickListener listener_site = new AlertSendClickListener(send_dialog, position, 0);
		listener_site.setCallback(new WebsiteSendListener(this));
		AlertSendClickListener listener_phone = new AlertSendClickListener(send_dialog, position, 1);
		listener_phone.setCallback(new PhoneSendListener(this));
		sitebtn.setOnClickListener(listener_site);
		sidbtn.setOnClickListener(listener_phone);
	}

	// export backup file
	public static File exportBackup(Context ctx) throws WireLessKBException, IOException {
		// The native library is loaded first, once while shellReady stays set. exportPath is
		// whatever setExportPath last stored, null if it was never called.
		ensureShell(ctx);
		return AccountStore.exportEncrypted(ctx, exportPath);
	}

	// import backup file
	public static void importBackup(Context ctx, String filePath, File srcFile, boolean delSrc) throws AppException,
			WireLessKBException, IOException {
		ensureShell(ctx);
		// delSrc is passed for two parameters. Afterwards the source file is deleted here when
		// delSrc is true; File.delete returns false instead of throwing when it cannot delete.
		AccountStore.importBackupFile(ctx, filePath, srcFile, delSrc, delSrc);
		if (delSrc)
			srcFile.delete();
	}

	public static void startSshLogin(Context ctx, String keyPw, ArrayList<String> cmdTitles, ArrayList<String> cmdLists) {
		try {
			ensureSshLogin(ctx);
			// A null keyPw selects key-based login; otherwise the password goes to
			// loginWithSession.
			if (keyPw == null) {
				sshLogin.startKeyLogin(cmdTitles, cmdLists);
			} else {
				sshLogin.loginWithSession(keyPw, cmdTitles, cmdLists);
			}
			// Cleared even after success, so the next call builds a new sshOneKeyLogin.
			sshReady = false;
		} catch (com.jcraft.jsch.JSchException e) {
			e.printStackTrace();
			errorHandler.onValueEntered(-5, "JSchException:(" + e.toString() + ")");
			sshReady = false;
		} catch (IOException e) {
			e.printStackTrace();
			errorHandler.onValueEntered(-5, "IOException:(" + e.toString() + ")");
			sshReady = false;
		}
	}

	/**
	 * Key-based login, passing a null key password.
	 */
	public static void startSshLogin(Context ctx, ArrayList<String> cmdTitles, ArrayList<String> cmdLists) {
		startSshLogin(ctx, null, cmdTitles, cmdLists);
	}

	/** Hands the check the address of the page that the browser shows. */
	public static void checkUrl(UrlCheckListener listener) {
		// Runs synchronously on the caller's thread with the current pageUrl, which is empty until
		// it is set.
		listener.handle(pageUrl);
	}

	public static void setErrorHandler(ValueEntryListener handler) {
		errorHandler = handler;
	}

	public static void setExportPath(String path) {
		exportPath = path;
	}

	public static String getSessionId(Context ctx) {
		// ctx is not used. Throws NullPointerException if no SSH login was ever started, since
		// sshLogin is still null then.
		return sshLogin.getSessionId();
	}

	void showErrorDialog(String msg) {
		// Not cancelable, so only the BACK button closes it.
		new AlertDialog.Builder(context).setTitle("Error!!").setMessage(msg)
				.setPositiveButton("BACK", new DismissDialogListener(this)).setCancelable(false).create().show();
	}

	private static void ensureSshLogin(Context ctx) throws com.jcraft.jsch.JSchException, IOException {
		if (!sshReady) {
			sshLogin = new sshOneKeyLogin(ctx);
			sshLogin.setResultListener(new SshResultAdapter());
			sshReady = true;
		}
	}

	public static void ensureShell(Context ctx) {
		if (!shellReady) {
			shellCtrl = new DroidShellCtrl(ctx, tag);
			shellCtrl.loadLibrary("sPass");
			shellReady = true;
		}
	}

	final void toggleSelection() {
		// The flag is static and shared by all instances; checkLogin does nothing while it is
		// true.
		selectionMode = !selectionMode;

		if (wideLayout) {
			rightContainer.removeAllViews();
		}
		/* post the refresh to main thread */
		handler.post(new ToggleEditModeRunnable(this));
		listAdapter.setShowSelection(selectionMode);
		listAdapter.notifyDataSetChanged();
	}

	final void hideAddScreen() {
		// The slide-out starts and the view is removed right away. In the narrow layout, child 0
		// of leftContainer is listScreen, added first in initViews and hidden by addAccount, so it
		// is shown again.
		ViewAnimationHelper.slideOut(addView, SlideDirection.LeftToRight);
		if (wideLayout) {
			rightContainer.removeView(addView);
		} else {
			leftContainer.removeView(addView);
			leftContainer.getChildAt(0).setVisibility(View.VISIBLE);
		}
		pageState = PageState.AccountList;
	}

	/**
	 * toggle between editing and saving the shown account
	 */
	final void toggleEdit() {
		Resources res = context.getResources();
		// editing true means this tap saves; false means it enters edit mode.
		if (editing) {
			/* save */
			if (nameEdit.requestFocus()) {
				inputManager.hideSoftInputFromWindow(nameEdit.getWindowToken(), 0);
			}
			accountName = nameEdit.getText().toString();
			// A blank name, even one of only spaces, stops the save with an alert and returns
			// before editing flips, so the page stays in edit mode.
			if (accountName.trim().isEmpty()) {
				new AlertDialog.Builder(context)
						.setTitle(res.getString(R.string.accSave_nameEmptyAlert_title))
						.setMessage(res.getString(R.string.accSave_nameEmptyAlert_msg))
						.setPositiveButton(res.getString(R.string.accSave_emptyAlert_backText),
								new NoOpDialogListener(this)).setCancelable(false).create().show();
				return;
			}
			// Kept in fields because finishEdit stores these lists, possibly later, after the
			// alert below is answered.
			titles = editAdapter.getTitles();
			values = editAdapter.getValues();
			lockIds = editAdapter.getLockIds();
			flags = editAdapter.getFlags();
			boolean hasEmpty = false;
			for (int i = values.size() - 1; i >= 0; i--)
				if (((String) values.get(i)).trim().length() == 1)
					hasEmpty = true;

			// With the alert, the choice is left to its two listeners; without it the edit
			// finishes at once. In both cases editing flips below right away.
			if (hasEmpty) {
				// empty data in item
				new AlertDialog.Builder(context)
						.setTitle(res.getString(R.string.accSave_dataEmptyAlert_title))
						.setMessage(res.getString(R.string.accSave_dataEmptyAlert_msg))
						.setPositiveButton(res.getString(R.string.accSave_emptyAlert_okText),
								new ClearEmptyEntriesListener(this))
						.setNegativeButton(res.getString(R.string.accSave_emptyAlert_cancelText),
								new IgnoreDialogListener(this)).setCancelable(false).create().show();
			} else
				finishEdit();
		} else {
			// Enter edit mode: swipes turn on, the name becomes editable, the edit icon becomes
			// save and cancel appears.
			pageState = PageState.AccountShowEdit;
			editAdapter.enterAddMode();
			editSwipe.setSwipeEnabled(true);
			nameEdit.setVisibility(View.VISIBLE);
			nameView.setVisibility(View.GONE);
			editList.setAdapter(editAdapter);
			saveIcon.setImageResource(R.drawable.account_save);
			cancelIcon.setVisibility(View.VISIBLE);
		}
		// Reached on both the save and the enter path, but not after the blank-name return.
		editing = editing ? false : true;
		// Set again so the list rebuilds its rows for the new mode.
		editList.setAdapter(editAdapter);
	}

	final void finishEdit() {
		// Uses the titles, values, lockIds and flags fields filled by toggleEdit, so toggleEdit
		// must gather them first.
		pageState = PageState.AccountShow;
		editAdapter.exitEditMode();
		editSwipe.setSwipeEnabled(false);
		saveIcon.setImageResource(R.drawable.account_edit);

		accountName = nameEdit.getText().toString();
		nameView.setText(accountName);
		// The adapters take display positions, and the account index is the store's: a search may
		// have narrowed the list, so the row that shows this account is looked up.
		for (int row = 0; row < listAdapter.getCount(); row++)
			if (listAdapter.getOriginalPosition(row) == editAdapter.getAccountIndex()) {
				listAdapter.updateItem(row, nameEdit.getText().toString());
				gridAdapter.updateEntry(row, nameEdit.getText().toString());
			}

		nameEdit.setVisibility(View.GONE);
		nameView.setVisibility(View.VISIBLE);
		// The store write goes to pendingIndex, the index showAccount received, and happens after
		// the list row and grid cell show the new name.
		store.updateAccount(pendingIndex, accountName, titles, values, lockIds, flags);
		listAdapter.notifyDataSetChanged();
		cancelIcon.setVisibility(View.GONE);
	}

	/**
	 * close the account screen and return to the list
	 */
	final void hideShowScreen() {
		// Clears edit state and puts the list and grid adapters back before the page leaves, so
		// the list is ready when it becomes visible.
		editAdapter.resetState(accountList);
		editing = false;
		accountList.setAdapter(listAdapter);
		gridView.setAdapter(gridAdapter);
		ViewAnimationHelper.slideOut(showView, SlideDirection.LeftToRight);

		if (wideLayout) {
			rightContainer.removeView(showView);
		} else {
			// Narrow layout: the show page covered the list, so listScreen is made visible again.
			leftContainer.removeView(showView);
			listScreen.setVisibility(View.VISIBLE);
		}

		pageState = PageState.AccountList;
	}

	/**
	 * build test url list
	 */
	final void loadTestUrls() {
		// Must run before showTestUrlMenu, which uses the static urlTestAdapter built here.
		Resources res = context.getResources();
		testUrls = res.getStringArray(R.array.test_url);
		urlTestAdapter = new UrlTestAdapter(context, testUrls);
	}

	/**
	 * deliver the selected account to the result callback according to the
	 * result mode
	 */
	final void openSelected() {
		// The title is reloaded from the store each time; selectedIndex is the store index set by
		// toggleChecked or openEntry, not a display position.
		String title = (String) AccountStore.loadTitles(context).get(selectedIndex);

		ArrayList<String> titles = store.getItemNames(selectedIndex);
		ArrayList<String> values = store.getItemValues(selectedIndex);
		ArrayList<String> lockIds = store.getItemIds(selectedIndex);
		ArrayList<String> attributes = AccountStore.getAttributes(context, selectedIndex);

		Bitmap icon = store.getIcon(selectedIndex);
		// Example: openEntry(i, 2) leaves resultMode 2, so only titles and values reach
		// onListsResult; the icon and attributes are loaded but not sent.
		switch (resultMode) {
		case 0:
			resultCallback.onBitmapResultFlagged(icon, title, false, titles, values, lockIds, attributes);
			break;
		case 1:
			resultCallback.onBitmapResult(icon, title, titles, values, lockIds, attributes);
			break;
		case 2:
			resultCallback.onListsResult(titles, values);
			break;
		default:
			break;
		}
	}

	/**
	 * load an interstitial ad in free mode
	 */
	final void loadAds() {
		// Only in free mode and when the settings allow ads; each call builds a new interstitial,
		// and checkLogin calls it before every login dialog.
		if (!getsPassMode()) {
			/* load ads */
			if (AccountSettings.isAdEnabled(context)) {
				interstitial = new com.google.android.gms.ads.InterstitialAd(context);
				interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

				adTimer = new AdLoadCallback(this, context);
				adListener = new AdTimerListener(context);
				interstitial.setAdListener(adTimer);
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				// The timer starts after the load request has been sent.
				adTimer.startTimer();
			}
		}
	}

	// property objects
	LayoutInflater inflater;
	/**
	 * Built in initViews; openSelected and finishEdit use this instance, while the static helpers
	 * call AccountStore directly.
	 */
	AccountStore store;
	AccountListItemAdapter listAdapter;
	AccountGridAdapter gridAdapter;
	AccountEditAdapter addAdapter;
	/**
	 * The same list object is passed to both the list and the grid adapter.
	 */
	ArrayList accountTitles;

	ListView accountList;
	GridView gridView;
	SwipeController editSwipe;
	SwipeController addSwipe;
	ListView editList;
	EditText searchBar;

	/* screen containers */
	View listScreen;
	/**
	 * AccountList after initViews; addAccount sets AccountAdd, toggleEdit AccountShowEdit,
	 * finishEdit AccountShow, and hideAddScreen and hideShowScreen return it to AccountList.
	 */
	PageState pageState = PageState.AccountUnknown;
	View showView;
	View addView;
	private ListView addList;
	FrameLayout leftContainer;
	FrameLayout rightContainer;
	private RelativeLayout listLayout;

	/* title screen buttons */
	ImageView addButton;
	ImageView editButton;
	ImageView listButton;
	ImageView gridButton;
	ImageView spassButton;
	ImageView sbrowserButton;
	TouchPadController padController;
	ImageView cancelIcon;
	ImageView saveIcon;

	/* assist data objects */
	protected AccountShowAdapter editAdapter;
	protected ArrayList titles;
	protected ArrayList values;
	protected ArrayList lockIds;
	protected ArrayList flags;
	protected String accountName;
	InputMethodManager inputManager;
	EditText titleEdit;
	TextView titleView;
	EditText nameEdit;
	TextView nameView;
	float dragOffset;
	/**
	 * Replaced in initViews by one twelfth of the screen height in pixels, e.g. 1920 / 12 = 160,
	 * and used for the title bars.
	 */
	int titleHeight = 54;

	// dialog manager
	SnDialogManager dialogManager = null;
	/**
	 * While true, toggleChecked ignores taps.
	 */
	boolean swipeMoved = false;

	int selectedIndex;
	int clickedPosition;
	int lastIndex;
	int lastDialogIndex;
	boolean notepadActive = false;
	/**
	 * The index given to showAccount; finishEdit saves the edited account there.
	 */
	int pendingIndex;
	/**
	 * The pos given to addAccount; addNew passes -1.
	 */
	int addPosition;
	boolean editing = false;
	View touchedView = null;

	// ads
	private AdTimerListener adTimer;
	com.google.android.gms.ads.InterstitialAd interstitial;
	/* told by adTimer when an interstitial is ready and no login dialog is up */
	com.google.android.gms.ads.AdListener adListener;

	/* object for result callback */
	ResultCallback resultCallback = new EmptyAccountListener(this);

	/* object for flag listener */
	FlagListener flagListener = new ToggleStateListener(this);

	private Object stateLock = new Object();
	private Object adLock = new Object();

	Context context;
	private ViewGroup parent;
	Handler handler;
	private DisplayMetrics metrics;

	public Context getContext() {
		return context;
	}

	public AccountCtrl(Context ctx, ViewGroup parent) {
		// Same as the three-argument form with an empty title.
		this(ctx, parent, "");
	}

	public AccountCtrl(Context ctx, ViewGroup parent, String title) {
		this.context = ctx;
		this.parent = parent;
		inflater = LayoutInflater.from(context);
		// Rows animate in with a random animation only when AppFlags.isCompact is set.
		if (AppFlags.isCompact) {
			LayoutAnimationController controller = new LayoutAnimationController(
					ViewAnimationHelper.getRandomAnimation());
			controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
			controller.setDelay(1.0f);
			parent.setLayoutAnimation(controller);
		}
		// Builds rootView, so it must come before addView below.
		initViews();
		parent.addView(rootView);
		initialTitle = title;
	}

	View rootView;

	/**
	 * Field initializers run before the constructor body, so these listeners exist when initViews
	 * attaches them.
	 */
	View.OnTouchListener listTouchListener = new SwipeTouchListener(this);

	/**
	 * click listener for add account button
	 */
	private View.OnClickListener addClickListener = new AddAccountClickListener(this);

	/**
	 * touch listener for the add button
	 */
	private View.OnTouchListener addTouchListener = new IdleTouchListener(this);

	/**
	 * long click listener
	 */
	private View.OnLongClickListener noLongClickListener = new NoLongClickListener(this);

	/**
	 * item click listener for the account list
	 */
	private AdapterView.OnItemClickListener entryClickListener = new EntryItemClickListener(this);

	/* listener for grid clicks */
	AdapterView.OnItemClickListener gridClickListener = new GridItemClickListener(this);

	/**
	 * this is the long click listener for grid item
	 */
	AdapterView.OnItemLongClickListener gridLongClickListener = new GridItemLongClickListener(this);

	/**
	 * item click listener
	 */
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	/* callback text changes event */
	TextWatcher searchWatcher = new SearchTextWatcher(this);

	private Runnable inputMethodRunnable = new ShowKeyboardRunnable(this);

	BooleanCallback keyboardCallback = new KeyboardStateListener(this);

	public void addAccount(int pos) {
		// Free mode refuses a new account once the list adapter holds one or more rows.
		if (!getsPassMode() && listAdapter.getCount() >= 1) {
			Toast.makeText(context, "Arrive the maximun account number", Toast.LENGTH_LONG).show();
		} else {
			// Wide layout: the right pane shows one page at a time, so it is cleared.
			if (wideLayout) {
				rightContainer.removeAllViews();
			}

			addPosition = pos;
			addView = inflater.inflate(R.layout.add_new, null);

			Button cancelButton = (Button) addView.findViewById(R.id.cancel_btn);
			Button saveButton = (Button) addView.findViewById(R.id.save_btn);
			// Local icon on the add page; it hides the saveIcon field, which belongs to the show
			// page and is left unchanged here.
			ImageView saveIcon = (ImageView) addView.findViewById(R.id.save_img);
			addList = (ListView) addView.findViewById(R.id.acc_view);
			addList.setDivider(null);
			addList.setItemsCanFocus(true);

			ImageView addButton2 = (ImageView) addView.findViewById(R.id.add_btn_below);
			ImageView leftButton2 = (ImageView) addView.findViewById(R.id.back_btn);
			EditText name_et2 = (EditText) addView.findViewById(R.id.title_et);

			RelativeLayout titleBack2 = (RelativeLayout) addView.findViewById(R.id.title_lo);
			// Title bar height from initViews, e.g. 160 pixels on a 1920-pixel-tall screen.
			titleBack2.getLayoutParams().height = titleHeight;
			if (!wideLayout) {
				titleBack2.setBackgroundResource(R.drawable.list_title_back);
				((RelativeLayout) addView.findViewById(R.id.acc_name_lo)).setBackgroundColor(0xfff0f0f0);
				addList.setBackgroundResource(R.drawable.list_view_back);
			}

			// prepare list items for the add layout
			addAdapter = new AccountEditAdapter(context);
			// A new account starts with three rows: a URL prefilled with the scheme, an empty user
			// ID and an empty password.
			addAdapter.addRow("URL", "http://");
			addAdapter.addRow("UID", "");
			addAdapter.addRow("Password", "");
			addAdapter.setCallback(new AddRowCallback(this));
			addList.setAdapter(addAdapter);

			// Attach the listener to the AdapterView
			SwipeController touchListener = new SwipeController(context, addList, 100.0f);
			addSwipe = touchListener;
			touchListener.setSwipeListener(new CheckChangeListener(this));
			addList.setOnTouchListener(touchListener);

			// One listener serves both the save button and the save icon.
			View.OnClickListener saveListener = new SaveEntryClickListener(this);
			saveButton.setOnClickListener(saveListener);
			saveIcon.setOnClickListener(saveListener);
			cancelButton.setOnClickListener(new CancelEntryClickListener(this));
			leftButton2.setOnClickListener(new AddBackClickListener(this));
			addButton2.setOnClickListener(new AddEntryClickListener(this));

			if (wideLayout) {
				rightContainer.addView(addView);
			} else {
				leftContainer.addView(addView);
				// Narrow layout: child 0 is listScreen, hidden while the add page covers it;
				// hideAddScreen shows it again.
				leftContainer.getChildAt(0).setVisibility(View.GONE);
			}

			pageState = PageState.AccountAdd;
			// Animates after the view is attached.
			ViewAnimationHelper.slideIn(addView, SlideDirection.LeftToRight);
		}
	}

	void checkLogin(int index) {
		// Ignored in selection mode, so a tap there never starts a login.
		if (!selectionMode) {
			lastIndex = index;
			/* show ads before login */
			loadAds();
			// Replaces dialogManager, so dismissDialog reaches this dialog.
			dialogManager = new SnDialogManager(context, (View) accountList.getParent());
			dialogManager.start(new LoadFinishListener(this));
		}
	}

	void showAccount(int index) {
		// Stored for finishEdit. The page is built later on the handler's thread, after the right
		// pane has been cleared.
		pendingIndex = index;
		if (wideLayout) {
			rightContainer.removeAllViews();
		}
		handler.post(new AccountShowBuilder(this));
	}

	public void showTestUrlMenu(View button) {
		/* click on the URL auto fill icon */
		View view = inflater.inflate(R.layout.testurl_dialog, null);
		final PopupWindow dropdown1 = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		TextView tv1 = (TextView) view.findViewById(R.id.select_tv);
		TextView tv2 = (TextView) view.findViewById(R.id.check_tv);
		// "%4d" pads the counts to four characters, e.g. 7 becomes three spaces followed by 7.
		tv1.setText(String.format("%4d", urlTestAdapter.getTestedCount()));
		tv2.setText(String.format("%4d", urlTestAdapter.getCheckedCount()));
		urlTestAdapter.setCountListener(new CountDisplayListener(this, tv1, tv2));

		dropdown1.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		dropdown1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		dropdown1.setOutsideTouchable(true);
		// The count panel opens 400 pixels left of the button's left edge.
		dropdown1.showAsDropDown(button, -400, 0);

		ListPopupWindow dropdown = new ListPopupWindow(context);
		dropdown.setAnchorView(button);
		dropdown.setAdapter(urlTestAdapter);
		dropdown.setModal(true);
		dropdown.setWidth(200);
		// The item and dismiss listeners both get the count panel as well as the list.
		dropdown.setOnItemClickListener(new UrlItemClickListener(this, dropdown, dropdown1));
		dropdown.setOnDismissListener(new PopupDismissListener(this, dropdown1));
		dropdown.show();
		// selectedUrlIndex 0 and 1 both select row 0; otherwise the row is one less, e.g. 3
		// selects row 2.
		if (selectedUrlIndex == 0)
			dropdown.setSelection(0);
		else
			dropdown.setSelection(selectedUrlIndex - 1);
	}

	private void initViews() {
		// Static state is reset for each new instance.
		selectionMode = false;
		wideLayout = false;
		// Loads the native library for this instance regardless of shellReady.
		shellCtrl = new DroidShellCtrl(context, tag);
		shellCtrl.loadLibrary("sPass");
		handler = new Handler();
		inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		metrics = context.getResources().getDisplayMetrics();
		// Width in dp: 1080 pixels at density 3.0 is 360 dp, narrow; 1536 pixels at density 2.0 is
		// 768 dp, wide.
		final int screenWidth = (int) (metrics.widthPixels / metrics.density);
		if (screenWidth >= 480) {
			wideLayout = true;
		}
		titleHeight = metrics.heightPixels / 12;
		sideWidth = (int) (97 * metrics.density);
		sideOffset = (int) (-49 * metrics.density);
		store = new AccountStore(context);
		modePrefs = context.getSharedPreferences("sPassAccountMode", Context.MODE_PRIVATE);
		modePrefsEditor = modePrefs.edit();
		accountMode = modePrefs.getInt("AccountMode", 1);

		rootView = inflater.inflate(R.layout.account_view, null);
		leftContainer = (FrameLayout) rootView.findViewById(R.id.left_container);
		rightContainer = (FrameLayout) rootView.findViewById(R.id.right_container);
		// The narrow layout hides the top of the right pane.
		if (!wideLayout) {
			final RelativeLayout topLeft = (RelativeLayout) rootView.findViewById(R.id.right_container_top);
			topLeft.setVisibility(View.GONE);
		}

		final RelativeLayout title2 = (RelativeLayout) rootView.findViewById(R.id.title_back_lo);
		title2.getLayoutParams().height = titleHeight;

		listScreen = inflater.inflate(R.layout.account_list, null);
		RelativeLayout title1 = (RelativeLayout) listScreen.findViewById(R.id.main_title_lo);
		title1.getLayoutParams().height = titleHeight;

		// mode switch icons
		addButton = (ImageView) listScreen.findViewById(R.id.add_btn);
		addButton.setOnClickListener(addClickListener);
		addButton.setOnTouchListener(addTouchListener);

		editButton = (ImageView) listScreen.findViewById(R.id.edit_btn);
		editButton.setOnClickListener(new SelectionModeClickListener(this));

		spassButton = (ImageView) listScreen.findViewById(R.id.sPass_btn);
		sbrowserButton = (ImageView) listScreen.findViewById(R.id.sBrowser_btn);
		switch (accountMode) {
		case 1:
			spassButton.setImageResource(R.drawable.switch_spass_active);
			sbrowserButton.setImageResource(R.drawable.switch_sbrowser_off);
			break;
		case 0:
			spassButton.setImageResource(R.drawable.switch_spass_off);
			sbrowserButton.setImageResource(R.drawable.switch_sbrowser_active);
			break;
		default:
			spassButton.setImageResource(R.drawable.switch_spass_active);
			sbrowserButton.setImageResource(R.drawable.switch_sbrowser_off);
			break;
		}
		spassButton.setOnClickListener(new SpassModeClickListener(this));
		sbrowserButton.setOnClickListener(new SbrowserModeClickListener(this));

		/* left panel initial settings */
		listLayout = (RelativeLayout) listScreen.findViewById(R.id.list_lo);

		// listScreen is leftContainer's first child, which addAccount and hideAddScreen reach as
		// getChildAt(0).
		leftContainer.addView(listScreen);
		pageState = PageState.AccountList;

		accountList = (ListView) listScreen.findViewById(R.id.acc_view);
		gridView = (GridView) listScreen.findViewById(R.id.gridView1);
		// The list shows first; the grid stays hidden.
		gridView.setVisibility(View.INVISIBLE);
		RelativeLayout emptyView = (RelativeLayout) listScreen.findViewById(R.id.empty_view);
		// The empty view appears while the list adapter has no rows.
		accountList.setEmptyView(emptyView);

		searchBar = (EditText) listScreen.findViewById(R.id.searchbar_et);
		searchBar.addTextChangedListener(searchWatcher);

		listButton = (ImageView) listScreen.findViewById(R.id.list_imgbtn);
		gridButton = (ImageView) listScreen.findViewById(R.id.cell_imgbtn);
		listButton.setOnClickListener(new ListTabClickListener(this));
		gridButton.setOnClickListener(new GridTabClickListener(this));

		accountTitles = AccountStore.loadTitles(context);
		ArrayList iconIds = AccountStore.loadIconIds(context);

		listAdapter = new AccountListItemAdapter(context, accountTitles, iconIds);
		listAdapter.setListener(new MainItemActionListener(this));
		// The stored note value decides which list row starts expanded.
		listAdapter.setExpandedPosition(AccountStore.getNote(context));
		gridAdapter = new AccountGridAdapter(context, accountTitles);
		gridAdapter.setItemListener(new GridItemActionListener(this));

		accountList.setAdapter(listAdapter);
		gridView.setAdapter(gridAdapter);
		accountList.setLongClickable(true);
		gridView.setLongClickable(true);
		accountList.setOnItemClickListener(entryClickListener);
		gridView.setOnItemClickListener(gridClickListener);
		gridView.setOnItemLongClickListener(gridLongClickListener);

		padController = new TouchPadController(context, parent, accountList);
		padController.setListener(new MatchListener(this));
		// In free mode an ad may already load while the screen is built.
		loadAds();
	}

	/**
	 * account picker anchored at the view; in URL test mode the test URL list instead
	 */
	public void showAt(View anchor) {
		// Debug test mode shows the test URL list instead, which needs loadTestUrls to have run.
		if (DebugFlags.isTestMode) {
			showTestUrlMenu(anchor);
			return;
		}
		// The popup gets the current note value and the current resultCallback.
		AccountPopup popup = new AccountPopup(context, getNoteValue(context));
		popup.setResultCallback(resultCallback);
		popup.show(anchor);
	}

	public void setFlagListener(FlagListener flagListener) {
		this.flagListener = flagListener;
	}

	public void setResultCallback(ResultCallback resultCallback) {
		this.resultCallback = resultCallback;
	}

	public boolean onBackPressed() {
		// Returns true when a page was closed; in AccountList and AccountUnknown it returns false,
		// leaving the back press to the caller.
		boolean handled = false;
		switch (pageState) {
		case AccountListEdit:
			// Back leaves selection mode.
			toggleSelection();
			handled = true;
			break;
		case AccountShow:
			hideShowScreen();
			handled = true;
			break;
		case AccountShowEdit:
			// The show page in edit mode closes without finishEdit, so edits not yet saved are not
			// stored.
			hideShowScreen();
			handled = true;
			break;
		case AccountAdd:
			hideAddScreen();
			handled = true;
			break;
		default:
			break;
		}
		return handled;
	}

	public void addNew() {
		addAccount(-1);
	}

	public void confirmRemove(int position) {
		// Position kept for the remove dialog's listener; this dialog is anchored on listScreen.
		lastDialogIndex = position;
		dialogManager = new SnDialogManager(context, listScreen);
		dialogManager.start(new RemoveAccountListener(this));
	}

	public void dismissDialog() {
		// Only the manager made last is dismissed; with none made yet nothing happens.
		if (dialogManager != null) {
			dialogManager.dismiss();
		}
	}
}
