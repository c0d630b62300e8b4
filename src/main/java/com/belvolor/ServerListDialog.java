/*
 * A popup that lists hosts found by network discovery. The user can connect by tapping a row or
 * typing an IP, or tap a QR control that calls scanListener. showAtLocation starts a refresh:
 * RefreshLoop runs on the search HandlerThread and starts a DiscoverThread every 3000 ms.
 * FoundCallback fills discoveredHosts and posts ListUpdateRunnable, which merges them into hosts
 * (the list given to hostAdapter) on the UI thread. ListRefreshRunnable rebinds the list after
 * twice the search timeout. Connection choices end in finishWithResult, which dismisses the popup
 * on the UI thread and hands a result code to connectListener.
 */
package com.belvolor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvimex.oWireLessKB.PassDatabase;
import com.syvimex.oWireLessKB.WireLessKBApp;
import com.syvimex.sPass.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Vector;

public class ServerListDialog extends PopupWindow {
	/**
	 * This field is static, so every instance shares it. HostTouchListener sets it while a row is
	 * dragged.
	 */
	public static boolean isSwiping = false;
	View contentView;
	Context context;
	ConnectListener connectListener;
	private ActivityEventListener serverListener;
	DisconnectCallback disconnectListener;
	QrScanCallback scanListener;
	/**
	 * Holds the HostInfo rows given to hostAdapter in initViews. syncHostList, DeleteCallback,
	 * startRefresh and resetHostsToCurrent change it.
	 */
	Vector hosts;
	/**
	 * Holds the raw discovery results filled by FoundCallback. syncHostList merges them into
	 * hosts.
	 */
	Vector discoveredHosts;
	HostListAdapter hostAdapter;
	ListView hostListView;
	ImageView refreshButton;
	WireLessKBApp app;
	Button qrCodeButton;
	ImageButton qrCodeImageButton;
	EditText qrCodeInput;
	RelativeLayout backgroundLayout;
	RelativeLayout connectedLayout;
	ImageView disconnectButton;
	ImageView connectedIcon;
	TextView recentHostName;
	TextView recentHostIp;
	AlertDialog ipDialog;
	ProgressDialog progressDialog;
	Handler mainHandler;
	PassDatabase hostDb;
	private boolean isFirstSearch = true;
	DiscoverThread hostSearcher = null;
	private ProgressBar refreshProgress;
	private TextView searchHint;
	String logTag = "oWireLessKB";
	/**
	 * Passed to each DiscoverThread. onRefresh also waits twice this value, 3000 ms, before
	 * rebinding the list.
	 */
	private int searchTimeout = 1500;
	String currentIp;
	String currentName = "";
	private Handler searchHandler;
	private HandlerThread searchThread;
	/**
	 * Set by ListUpdateRunnable to the row whose address is the saved IP. It selects currentIp and
	 * currentName.
	 */
	byte selectedIndex = 0;
	/**
	 * The text "null" marks that no typed address is pending. onConnectClicked and syncHostList
	 * reset it to that value.
	 */
	String typedIp = "null";
	/**
	 * Database id found for the row being deleted; -1 means no record.
	 */
	int recordId = 0;
	/**
	 * DeleteCallback compares these with each row's address and name when it removes a row from
	 * hosts.
	 */
	String pendingIp = "";
	String pendingName = "";
	/**
	 * Replaced by the constructor's size before setupWindow applies it.
	 */
	private int popupWidth = 600;
	private int popupHeight = 600;
	int retryCount = 5;
	boolean refreshEnabled = true;
	String ipBuffer = "";
	EditText ipInput = null;
	float lastTouchX;
	View swipedView = null;
	/**
	 * Posted to searchHandler, so the discovery loop runs on the search thread instead of the UI
	 * thread.
	 */
	private Runnable refreshTask = new RefreshLoop(this);
	View.OnTouchListener touchListener = new HostTouchListener(this);

	/**
	 * The sizes are stored before setupWindow runs, because it reads them for setWidth and
	 * setHeight.
	 */
	public ServerListDialog(Context context, int parentWidth, int parentHeight) {
		super(context);
		this.context = context;
		this.popupHeight = parentHeight;
		this.popupWidth = parentWidth;
		setupWindow();
	}

	void syncHostList() {
		this.typedIp = "null";
		Log.i(this.logTag, "updateDbData _strListSetIp.equals(null) = false");
		for (byte pos = 0;; pos = (byte) (pos + 1)) {
			if (pos >= this.discoveredHosts.size())
				break;
			String host = ((HostInfo) this.discoveredHosts.get(pos)).address;
			String hostName = ((HostInfo) this.discoveredHosts.get(pos)).name;
			String notes = ((HostInfo) this.discoveredHosts.get(pos)).note;
			int index = -1;
			// Determine whether host is already recorded
			for (int j = 0; j < this.hosts.size(); j++) {
				if (((HostInfo) this.hosts.get(j)).address.equals(host)) {
					if (((HostInfo) this.hosts.get(j)).name.equals(hostName)
							|| ((HostInfo) this.hosts.get(j)).name
									.equals("sBrowser")) {
						index = j;
						break;
					}
				}
			} // index stays -1 if host is not recorded
			HostInfo info = new HostInfo();
			info.reachable = false;
			info.address = host;
			info.name = hostName;
			info.note = notes;
			if (index < 0) {
				info.reachable = true;
				boolean bExist = false;
				for (int k = 0; k < this.hosts.size(); k++) {
					if (((HostInfo) this.hosts.get(k)).address.equals(host)) {
						if (((HostInfo) this.hosts.get(k)).name.equals(hostName)
								|| ((HostInfo) this.hosts.get(k)).name
										.equals("sBrowser")) {
							bExist = true;
							break;
						}
					}
				}
				if (!bExist) {
					this.hosts.add(info);
				}
			} else {
				info.reachable = true;
				this.hosts.set(index, info);
			}
		}
		// Remove connected devices
		for (int i = this.hosts.size() - 1; i >= 0; i--) {
			// Walking down from the end lets remove(i) run without skipping the following entry.
			if (Settings.savedIp.equals(((HostInfo) this.hosts.get(i)).address)) {
				if (this.app.isConnected()) {
					this.hosts.remove(i);
				}
			}
		}
		// Remove connected devices
		for (int i = this.discoveredHosts.size() - 1; i >= 0; i--) {
			if (Settings.savedIp
					.equals(((HostInfo) this.discoveredHosts.get(i)).address)) {
				if (this.app.isConnected()) {
					this.discoveredHosts.remove(i);
				}
			}
		}
		return;
	}

	/**
	 * Posts ListUpdateRunnable to the UI thread, where Android requires adapter and view changes.
	 * The context must be an Activity for the cast.
	 */
	void updateListOnUi() {
		((Activity) context).runOnUiThread(new ListUpdateRunnable(this));
		return;
	}

	void onConnectClicked() {
		boolean save = false;
		if (typedIp.equals("null")) {
			Log.i(logTag, "onConnectButton _strListSetIp.equals(null) = true");
			save = true;

		} else {
			currentIp = typedIp;
			currentName = currentIp;
			app.account = currentIp;
			Log.i(logTag, String.format(
					"onConnectButton _strListSetIp.equals(null) = false %s",
					typedIp));
			typedIp = "null";
		}
		if (this.currentIp != null && this.currentIp.matches("^[0-9]{1,4}\\.[0-9]{1,4}\\.[0-9]{1,4}\\.[0-9]{1,4}$")) {
			if (save)
				saveRecentHost();
			progressDialog = ProgressDialog.show(context,
					context.getString(R.string.app_name), context
							.getString(R.string.ConnectWebAgent) + ".....");
			new Thread(new ConnectRunnable(this)).start();
		} else {
			Toast.makeText(this.context,
					this.context.getResources()
							.getText(R.string.toast_invalidIP), Toast.LENGTH_LONG).show();
		}
		return;
	}

	private void release() {

	}

	/**
	 * Records currentName and currentIp with a creation time formatted as "yyyy-MM-dd HH:mm:ss". A
	 * new host whose name holds characters other than letters, digits and '-' is stored under
	 * "sBrowser". An existing record is replaced by a fresh one only when its key id is nonzero;
	 * otherwise it is left untouched.
	 */
	private void saveRecentHost() {
		Calendar calendar = Calendar.getInstance();
		String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(calendar.getTime());
		int id = hostDb.findIdByNameAndIp(currentName, currentIp);
		if (id == -1) {
			if (currentName.matches("^[a-zA-Z0-9-]*$"))
				hostDb.insertEntry(0, currentName, currentIp, 0, "", created);
			else
				hostDb.insertEntry(0, "sBrowser", currentIp, 0, "", created);
		} else {
			if (hostDb.getKeyIdById(id) != 0) {
				hostDb.getRevString(id);
				hostDb.deleteEntry(id);
				hostDb.insertEntry(0, currentName, currentIp, 0, "", created);
			}
		}
	}

	/**
	 * Order matters here. The layout is inflated before initViews looks up its views, and the
	 * database is opened before a connect or delete uses it. The search HandlerThread is started
	 * once per dialog, and its looper backs searchHandler.
	 */
	private void setupWindow() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.server_list_dialog, null);
		setContentView(contentView);
		searchThread = new HandlerThread("search");
		searchThread.start();
		searchHandler = new Handler(searchThread.getLooper());
		setWidth(popupWidth);
		setHeight(popupHeight);
		setFocusable(true);
		// A background drawable together with setOutsideTouchable lets a PopupWindow close when
		// touched outside.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		app = ((WireLessKBApp) context.getApplicationContext());
		// This Handler binds to the looper of the thread that builds the dialog.
		// ListRefreshRunnable and NotifyRunnable run there.
		mainHandler = new Handler();
		this.hostDb = app.getPassDatabase();
		this.hostDb.open();
		initViews();
		updateRecentHost();
	}

	/**
	 * Removes pending refresh callbacks, stops discovery and hides the keyboard if the IP dialog
	 * was opened. The refresh loop ends once the popup is no longer shown; the search thread stays
	 * for the next showing.
	 */
	public void dismiss() {
		super.dismiss();
		release();
		if (searchHandler != null)
			searchHandler.removeCallbacks(refreshTask);
		if (hostSearcher != null)
			hostSearcher.stopSearch();
		// ipInput stays null until showIpDialog runs for the first time.
		if (ipInput != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ipInput.getWindowToken(), 0);
		}
	}

	/**
	 * Set in initViews to 97 dp converted to pixels, for example 291 px at density 3.0.
	 * HostTouchListener scrolls an opened row by this amount.
	 */
	public static int deleteButtonWidth;

	/**
	 * Returns the first direct child whose hit rectangle, in the parent's coordinates, contains
	 * (x, y), or null if none does. The view has to be a ViewGroup, or the cast throws.
	 */
	final View findChildAt(View view, int x, int y) {
		ViewGroup group = (ViewGroup) view;
		int count = group.getChildCount();
		View child = null;
		for (int i = 0;; i++) {
			if (i >= count)
				return null;
			child = group.getChildAt(i);
			Rect rect = new Rect();
			child.getHitRect(rect);
			if (rect.contains(x, y)) {
				return child;
			}
		}
	}

	/**
	 * Init the Views
	 */
	public void initViews() {
		// Settings is initialised here, before updateRecentHost and the click handlers read
		// savedIp.
		Settings.init(context.getApplicationContext());

		// hosts is created before hostAdapter, so the adapter receives this Vector.
		hosts = new Vector();
		discoveredHosts = new Vector();
		this.refreshProgress = ((ProgressBar) this.contentView
				.findViewById(R.id.progressbar_refresh));
		this.searchHint = ((TextView) this.contentView
				.findViewById(R.id.tvSearchSbrowser));
		refreshButton = (ImageView) contentView.findViewById(R.id.ivRefresh);
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		refreshButton.setVisibility(View.INVISIBLE);
		backgroundLayout = ((RelativeLayout) contentView
				.findViewById(R.id.Rlbg));
		backgroundLayout.setOnClickListener(new DismissClickListener(this));
		qrCodeInput = ((EditText) contentView
				.findViewById(R.id.etQrCodeReceive));
		qrCodeButton = ((Button) contentView.findViewById(R.id.btnQrCodeCtrl));
		qrCodeImageButton = ((ImageButton) contentView
				.findViewById(R.id.ibtnQrCodeCtrl));
		// Each of the three QR controls calls scanListener only while the app is unlocked.
		// setScanListener has to run before a tap.
		this.qrCodeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!(ServerListDialog.this.app.isLocked())) {
					ServerListDialog.this.scanListener.onScan();
				}
			}
		});
		this.qrCodeImageButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!ServerListDialog.this.app.isLocked())
					ServerListDialog.this.scanListener.onScan();
			}
		});
		this.qrCodeInput.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!(ServerListDialog.this.app.isLocked())) {
					ServerListDialog.this.scanListener.onScan();
				}
			}
		});
		connectedLayout = (RelativeLayout) contentView
				.findViewById(R.id.RelativeLayout2);
		recentHostName = (TextView) contentView
				.findViewById(R.id.tvRecentHostsName);
		recentHostIp = (TextView) contentView
				.findViewById(R.id.tvRecentHostsIp);
		disconnectButton = (ImageView) contentView
				.findViewById(R.id.ivDisconnect);
		connectedIcon = (ImageView) contentView
				.findViewById(R.id.ivConnected);
		// disconnectListener is called without a null check, so setDisconnectListener has to run
		// before this button is tapped.
		disconnectButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ServerListDialog.this.disconnectListener.onDisconnect();
			}
		});
		connectedLayout.setVisibility(View.INVISIBLE);

		// Row taps through the adapter's own callback and through ItemClickListener both reach
		// connectToHost.
		hostAdapter = new HostListAdapter(new OnItemClickListener() {
			public void onItemClicked(int position) {
				ServerListDialog.this.connectToHost(position);
			}
		}, new DeleteCallback(this), this.hosts, this.context);
		hostListView = ((ListView) contentView.findViewById(R.id.lvHosts));
		hostListView.setFocusable(true);
		hostListView.setItemsCanFocus(true);
		hostListView.setFocusable(true);
		hostListView.setItemsCanFocus(true);
		// Example: density 2.0 gives 194 px.
		deleteButtonWidth = (int) (97 * (context.getResources().getDisplayMetrics().density));
		hostListView.setClickable(true);
		hostListView.setFocusable(true);
		hostListView.setItemsCanFocus(true);
		hostListView.setOnTouchListener(touchListener);
		hostListView.setOnItemClickListener(new ItemClickListener(this));
		hostListView
				.setOnItemLongClickListener(new ItemLongClickListener(this));
	}

	/**
	 * Can be called from any thread, as long as the context is an Activity. The shown callers pass
	 * 0 after a new address is chosen and 1 when the saved host is reused or a PIN is entered.
	 */
	public void finishWithResult(final byte isConnect) {
		((Activity) this.context).runOnUiThread(new DismissRunnable(this, isConnect));
	}

	public void setDisconnectListener(DisconnectCallback disconnectListener) {
		this.disconnectListener = disconnectListener;
	}

	public void setServerListener(ActivityEventListener serverListener) {
		this.serverListener = serverListener;
	}

	public void setConnectListener(ConnectListener connectListener) {
		this.connectListener = connectListener;
	}

	public void setScanListener(QrScanCallback scanListener) {
		this.scanListener = scanListener;
	}

	/**
	 * Only a 4-character PIN is saved, which closes the popup with result 1. Any other length is
	 * ignored.
	 */
	public void onPinEntered(String pin) {
		if (pin.length() == 4) {
			Settings.savePin(pin);
			finishWithResult((byte) 1);
		}
	}

	/**
	 * When connected, shows the connected panel with the account name and saved IP and hides the
	 * recent-hosts label. Otherwise it does the reverse and sets the label text.
	 */
	public void updateRecentHost() {
		TextView textView = (TextView) this.contentView
				.findViewById(R.id.tvRecentHosts);
		if (app.isConnected()) {
			connectedLayout.setVisibility(View.VISIBLE);
			this.recentHostName.setText(this.app.account);
			this.recentHostIp.setText(Settings.savedIp);
			textView.setVisibility(View.INVISIBLE);
		} else {
			connectedLayout.setVisibility(View.INVISIBLE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(this.context
					.getString(R.string.txt_recentlyUsedHosts));
		}
	}

	/**
	 * While the app is locked the QR controls do nothing; they are shown disabled.
	 */
	public void showLockState() {
		qrCodeButton.setEnabled(false);
		qrCodeImageButton.setEnabled(false);
		qrCodeInput.setEnabled(false);
	}

	/**
	 * Posts ToastRunnable to the UI thread, so worker threads such as ConnectRunnable can report
	 * errors.
	 */
	public void showToast(final String msg) {
		((Activity) this.context).runOnUiThread(new ToastRunnable(this, msg));
	}

	/**
	 * Replaces hosts with one unreachable entry whose name and address are both the saved IP. The
	 * adapter is not notified here.
	 */
	public void resetHostsToCurrent() {
		hosts.clear();
		HostInfo host = new HostInfo();
		host.reachable = false;
		host.address = Settings.savedIp;
		host.name = Settings.savedIp;
		hosts.add(host);
	}

	/**
	 * Each call creates and starts a new DiscoverThread, and hostSearcher keeps only the latest
	 * one for dismiss and the connect paths to stop. Resetting currentName lets ConnectRunnable
	 * use the IP as the account name.
	 */
	public void startSearch() {
		currentName = "";
		hostSearcher = new DiscoverThread(new FoundCallback(this),
				new FailCallback(this), searchTimeout);
		hostSearcher.start();
	}

	/**
	 * Hides and disables the list, rows and refresh button, empties both lists, and posts
	 * refreshTask to the search thread. ListRefreshRunnable later re-enables everything.
	 */
	public void startRefresh() {
		hostListView.setVisibility(View.INVISIBLE);
		isFirstSearch = true;
		hosts.clear();
		discoveredHosts.clear();
		hostListView.setEnabled(false);
		hostAdapter.setAllEnabled(false);
		refreshButton.setClickable(false);
		searchHandler.post(refreshTask);
	}

	/**
	 * Called by RefreshLoop on the search thread. The rebind is scheduled on mainHandler after
	 * 1500 + 1500 = 3000 ms, which matches the loop period.
	 */
	public void onRefresh() {
		Log.i(logTag, String.format("onRefresh"));
		startSearch();
		mainHandler.postDelayed(new ListRefreshRunnable(this), searchTimeout + searchTimeout);
	}

	void connectToHost(int position) {
		try {

			if (Settings.savedIp.equals(((HostInfo) hosts.get(position)).address)
					&& !app.isConnected()) {
				finishWithResult((byte) 1);

			} else if (Settings.savedIp.equals(((HostInfo) hosts.get(position)).address)
					&& app.isConnected()) {
				showToast(context.getString(R.string.already_connected));
			} else {
				if (((HostInfo) hosts.get(position)).name.matches("^[a-zA-Z0-9-]*$")) {
					this.currentName = ((HostInfo) hosts.get(position)).name;
				} else {
					this.currentName = "sBrowser";
				}
				this.currentIp = ((HostInfo) hosts.get(position)).address;
				app.account = this.currentName;
				if ((currentIp.matches("^[0-9]{1,4}\\.[0-9]{1,4}\\.[0-9]{1,4}\\.[0-9]{1,4}$"))
						&& (currentIp != Settings.savedIp)) {
					Settings.saveIp(currentIp);
					saveRecentHost();
					app.setLocked(false);
					finishWithResult((byte) 0);
				} else {
					// When the address fails that check, discovery is stopped and the popup stays
					// open.
					try {
						hostSearcher.stopSearch();
					} catch (Exception e) {
						showToast(context.getString(R.string.toast_invalidIP)
								+ "\n" + e.toString());
						Log.i(logTag, e.toString());
						progressDialog.dismiss();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new AlertDialog with a fresh EditText, prefilled with the saved IP and the cursor
	 * at its end. ipInput is replaced on every call, and the Cancel, Connect and key handlers read
	 * this field.
	 */
	public void showIpDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.webAngentIp));
		ipInput = new EditText(context);
		builder.setView(ipInput);
		ipInput.setHint(context.getString(R.string.enterServerIp));
		ipInput.setText(Settings.savedIp);
		ipInput.setSelection(Settings.savedIp.length());

		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ipInput.getWindowToken(), 0);

		ipDialog = builder.create();
		// SOFT_INPUT_STATE_VISIBLE shows the keyboard when the dialog window gets focus.
		ipDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		ipDialog.setButton(context.getString(R.string.Cancel),
				new CancelClickListener(this));
		ipDialog.setButton2(context.getString(R.string.connect),
				new ConnectClickListener(this));
		ipInput.setOnKeyListener(new EnterKeyListener(this));
		ipDialog.show();
	}

	/**
	 * RefreshLoop polls this between passes, so discovery stops once the popup is dismissed. Each
	 * call writes a debug log line.
	 */
	@Override
	public boolean isShowing() {
		Log.d("oWireLessKB", "dialog :isShowing");
		return super.isShowing();
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

	/**
	 * Showing the popup this way starts discovery and refreshes the connected panel;
	 * showAsDropDown does neither.
	 */
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		startRefresh();
		updateRecentHost();
	}

	@Override
	public void update() {
		super.update();
	}
}
