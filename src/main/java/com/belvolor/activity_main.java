/*
 * Runs the main screen: a FragmentTabHost with four tabs (indexes 0 keyboard, 1 browser, 2
 * account, 3 settings) plus a detail frame holding nine fragments that are switched with show/hide
 * transactions on the platform FragmentManager. Network state flows from a NetworkStateReceiver or
 * a one-time poll into updateWifiStatus/checkNetworkStatus, which update the FloatingPanel and the
 * keyboard fragment's IP address. QR scans go out to CaptureActivity and come back through
 * onActivityResult: code 1 feeds the server popup, code 2 feeds a caller-supplied callback.
 * Account data for the keyboard and browser fragments is parked in shared pending fields with
 * per-fragment flags until it can be delivered. onPause drops the keyboard connection and marks
 * it, so the next connected Wi-Fi status reconnects it.
 */
package com.belvolor;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.syvimex.oWireLessKB.MessageDialog;
import com.syvimex.oWireLessKB.WireLessKBApp;
import com.syvimex.sPass.R;

import java.util.ArrayList;

public class activity_main extends FragmentActivity
{
	/**
	 * Created on the main thread in onCreate; setConnectStatus posts through it so the status
	 * refresh runs on the main thread whichever thread calls it.
	 */
	private Handler uiHandler;
	private LinearLayout mainItemList;
	/**
	 * The pending* lists are written by both showBrowserItems and showKeyboardItems; the two
	 * *DataOnPending flags record which fragment still has to receive them.
	 */
	ArrayList pendingNames;
	ArrayList pendingContents;
	ArrayList pendingFlags;
	private ArrayList pendingIndices;
	/**
	 * Platform FragmentManager for the detail-frame fragments; the tab host uses the support
	 * manager, so the two sets of fragments are tracked separately.
	 */
	FragmentManager fragmentManager;
	FragmentTransaction fragmentTransaction;
	String accNameForPageTitle;
	FrameLayout detailLayout;
	RelativeLayout tabViewLayout;
	RelativeLayout reSpassStatusView;
	public ImageView tabViewCtrl;
	public ImageView tabViewCtrl2;
	public ImageView tempImageView;
	RelativeLayout tempView;
	RelativeLayout detailTabLayout;
	byte networkStatus;
	/**
	 * Current tab bar height in pixels: 0 when hidden, otherwise 50 dp, e.g. 100 px at density
	 * 2.0.
	 */
	int tabHight;
	TranslateAnimation tabBarDownAnimation;
	TranslateAnimation tabBarUpAnimation;
	/**
	 * ONE_FRAGMENT on small, normal and large screens, TWO_FRAGMENT on xlarge; stays null for an
	 * undefined screen size.
	 */
	public FragmentMode layoutMode;
	String TAG;
	/**
	 * Raw int from WifiInfo.getIpAddress, copied into the keyboard fragment when its tab is shown.
	 */
	int wifiIpAddress;
	/**
	 * Receives the result of a request-code-2 scan; it gets "" on cancel or any non-OK result.
	 */
	StringListener scanCallback;
	FragmentTabHost mTabHost;
	View keyboardTabCell;
	View browserTabCell;
	View accountTabCell;
	View settingTabCell;
	Context context;
	PadActivity keyboardFragment;
	BrowserFragment browserFragment;
	/**
	 * Set when the keyboard connection is dropped on pause or because Wi-Fi was switched off;
	 * while true, a connected status reconnects the keyboard fragment. Only a cancelled QR scan
	 * (request code 1) clears it again.
	 */
	boolean disconnectedOnPause;
	boolean keyboardDataOnPending;
	boolean browserDataOnPending;
	ServerListDialog detailPopup;
	public AccountPageFragment accountManageFragment;
	SettingsFragment setupFragment;
	GeneralSettingsFragment setupGeneralFragment;
	MouseSpeedFragment setupSpassFragment;
	AutoLoginSettingsFragment setupBrowserFragment;
	AccountSettingsFragment setupAccountFragment;
	frag_settings_sub_backup backupFragment;
	public boolean scanInProgress;
	/**
	 * Guards startQrScan so only one CaptureActivity for request code 1 runs at a time; cleared in
	 * onActivityResult.
	 */
	public boolean qrScanning;
	/**
	 * True after the code-1 scan was cancelled, false after a result arrived.
	 */
	boolean qrScanResult;
	WireLessKBApp app;
	FloatingPanel spassAccountLayout;
	RelativeLayout frameLayTab;
	BroadcastReceiver networkReceiver;
	SystemDialogReceiver myBroadCastReceiver;
	/**
	 * Makes onResume poll the network only once; later changes arrive through the network
	 * receiver.
	 */
	boolean firstResume;
	private Handler backPressHandler;
	private Runnable backCountResetTask;
	private Handler mHandler;
	private Runnable myRunDisconnect;
	Handler mHandlerHideStatus;
	Runnable myRunHideStatus;
	private Runnable myRunUpdateStatus;
	/**
	 * Back presses counted on the default tab when exit confirmation is off; zero means the next
	 * press only shows the warning toast.
	 */
	byte nBackLeaveAppcount;
	Intent qrCodeScanIntent;
	boolean flagChanged;
	
	// restart the idle timeout
	public void restartTimeout()
	{
		// Removing first keeps at most one timeout pending, so each call restarts the countdown;
		// e.g. 30 seconds posts myRunDisconnect 30000 ms later.
		this.mHandler.removeCallbacks(this.myRunDisconnect);
		// A setting of 0 turns the timeout off: the pending callback is cancelled and nothing is
		// reposted.
		if (0 != AccountSettings.idleTimeoutSeconds)
		{
			this.mHandler.postDelayed(this.myRunDisconnect, AccountSettings.idleTimeoutSeconds * 1000);
		}
	}
	
	// show the current network state in the floating panel
	public void updateWifiStatus(byte status)
	{
		// Status 0 shows the SSID and may reconnect, 2 shows the panel state without a name, and
		// any other value is treated as disconnected.
		if (status == 0)  // connected
		{
			// Generic Wi-Fi label used when the WifiManager or the connection info is unavailable.
			String SSID = this.getResources().getString(R.string.NetStatus_wifi);
			WifiManager wifiManager = (WifiManager)context.getSystemService(WIFI_SERVICE);
			
			if ( null != wifiManager )
			{
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				
				if ( null != wifiInfo )
				{
					// getSSID wraps UTF-8 names in double quotes, so a reported "Home" with quotes
					// is shown as Home.
					SSID = wifiInfo.getSSID().replace("\"", "");
					
					if ( null != keyboardFragment )
						keyboardFragment.ipAddress = wifiInfo.getIpAddress();
					
					// Kept on the activity so showKeyboardTab can hand it to the keyboard fragment
					// later.
					wifiIpAddress = wifiInfo.getIpAddress();
				}
			}
			
			spassAccountLayout.setNetworkStatus(status,SSID);

			// reconnect if the connection was dropped on pause
			if (disconnectedOnPause)
			{
				// The 200 ms wait and the connect run on a new thread, keeping the UI thread free;
				// an interrupt only cuts the wait short and connect still runs.
				new Thread(new Runnable()
				{
					public void run () 
					{
						try { Thread.sleep(200); } catch (InterruptedException e) {}
				    	if ( null != keyboardFragment )
				    	{
				    		keyboardFragment.connect();
				    	}
					}
				}).start();
			}
		}
		else if (status == 2)
		{
			spassAccountLayout.setNetworkStatus(status,"");
		}
		else // disconnected
		{
			// Only a Wi-Fi radio that is switched off updates the panel and drops the connection;
			// if Wi-Fi is on but not associated this branch does nothing.
			WifiManager mWifiManager = (WifiManager)context.getSystemService(WIFI_SERVICE);
			
			if (!mWifiManager.isWifiEnabled()) 
			{
				spassAccountLayout.setNetworkStatus(status,"");
				if (null != keyboardFragment)
				   {
				    // Marked so the next status 0 reconnects the keyboard fragment.
				    disconnectedOnPause = true;
					keyboardFragment.disconnect(true);
				   } 
			 }
		}
	}
	
	/**
	 * Builds the server popup at the given size and wires its connect, server, disconnect and scan
	 * events to handlers that each hold this activity; onCreate calls it with the display size.
	 */
	public void setupDetailPopup(int dWidth, int dHeight)
	{	
		detailPopup = new ServerListDialog(this, dWidth, dHeight);
		
		detailPopup.setConnectListener(new ReconnectHandler(this));
		detailPopup.setServerListener(new EmptyActivityListener(this));
		detailPopup.setDisconnectListener(new DisconnectHandler(this));
		detailPopup.setScanListener(new QrScanLauncher(this));
	 }

	@Override
	public void onAttachFragment(Fragment fragment)
	{
		super.onAttachFragment(fragment);
		// Can run during super.onCreate when saved fragments are reattached, which is why onCreate
		// sets TAG first.
		Log.d(TAG, "onAttachFragment");
		
		if ((fragment.getClass() != WifiKeyboardFragment.class) && (fragment.getClass() != MsBrowserFragment.class))
		{
			fragment.getClass();
		}
	}
	
	//	================================ Scan For QRCode ===================================
	public void startScan(StringListener callback)
	{
		// Only the latest callback is kept; a second call before the result arrives replaces the
		// first, and onActivityResult routes request code 2 to it.
		scanCallback = callback;
		Intent scanIntent = new Intent(activity_main.this, CaptureActivity.class);
		startActivityForResult(scanIntent, 2 );
	}
	
	// Tab item data
	public void showBrowserItems(String title, ArrayList names, ArrayList contents, ArrayList flags)
	{
		// Stores the data and marks it pending, switches to tab 1, then hands it to the browser
		// fragment straight away if that fragment exists.
		accNameForPageTitle = title;
		pendingNames = names;
		pendingContents = contents;
		pendingFlags = flags;
		
		browserDataOnPending = true;
		// setCurrentTab fires the TabSwitchListener registered in onCreate when the tab actually
		// changes, before the direct delivery below.
		mTabHost.setCurrentTab(1);
		if ((browserFragment!=null) && (browserDataOnPending))
		{
			browserFragment.setAccountData(accNameForPageTitle, pendingNames, pendingContents, pendingFlags);
			browserDataOnPending = false;
		}
			
	}
	
	/**
	 * Same flow as showBrowserItems for tab 0 with an extra index list; if the fragment is missing
	 * here, showKeyboardTab delivers the pending data later.
	 */
	public void showKeyboardItems(String title, ArrayList names, ArrayList contents, ArrayList flags, ArrayList indices)
	{
		accNameForPageTitle = title;
		pendingNames = names;
		pendingContents = contents;
		pendingFlags = flags;
		pendingIndices = indices;
		
		keyboardDataOnPending = true;
		mTabHost.setCurrentTab(0);
		if ((keyboardDataOnPending) && (null != keyboardFragment))
		{
	    	keyboardFragment.showAccountList(accNameForPageTitle, pendingNames, pendingContents, pendingFlags, pendingIndices);
			keyboardDataOnPending = false;
		}
	}
	

	/**
	 * Starts the keyboard connection thread for the given mode; mode 0 also opens the QR scanner,
	 * whose code-1 result goes to detailPopup.onPinEntered.
	 */
	public void handleConnectEvent(boolean state, byte mode)
	{
		keyboardFragment.startConnectionThread(false, mode);
		if (mode == 0) startQrScan();
	}
	
	/**
	 * Records the state on the application object, then posts the status refresh to the UI thread.
	 */
	void setConnectStatus(boolean on, boolean success)
	{
        if (on)
        {
        	Log.d(TAG, "SetConnectStatus = true");
        }
        else
        {
        	Log.d(TAG, "SetConnectStatus = false");
        }
        
		app.setConnected(on);
		uiHandler.post(myRunUpdateStatus);
	}

	public void displayText(String message) {
		keyboardFragment.forwardServerText(message);
	}

	void setIdleState(boolean idle)
	{
	}

    
	/**
	 * Only hides: it acts when the tab bar is visible and hide is true, and never shows it again;
	 * toggleTabBarVisibility does that.
	 */
	public void hideTabs(boolean hide)
	{
		View tabCell;
		int tabCount;

	    	tabCount = mTabHost.getTabWidget().getChildCount();
	    	
			if (mTabHost.getVisibility() == View.VISIBLE)
		    {
				if (hide)
				{
					mTabHost.startAnimation(tabBarDownAnimation);
					mTabHost.setVisibility(View.GONE);

					// Only the last tab cell is zeroed, the same cell toggleTabBarVisibility later
					// resizes.
					tabCell = mTabHost.getTabWidget().getChildAt(tabCount - 1);

					tabCell.getLayoutParams().height = 0;
					tabHight = 0;

					// The keyboard fragment lays its controls out again because the space below it
					// just grew.
					if ((keyboardFragment != null) && (mTabHost.getCurrentTab()==0))
					{
						keyboardFragment.initControls();
					}
					
					tabViewLayout.getLayoutParams().height = tabHight;
				}
				
		    }
	    
	}
	
	/**
	 * Shows the floating panel and hands it to the keyboard fragment, delivers pending keyboard
	 * data, then shows the keyboard fragment in the detail frame. Expects onCreate to have run,
	 * since keyboardFragment and fragmentManager are used without null checks.
	 */
	void showKeyboardTab()
	{	
		
        keyboardFragment.ipAddress = wifiIpAddress;
		// sPass floater
		if ( null != spassAccountLayout )
		{
			spassAccountLayout.setActive(true);
			spassAccountLayout.setVisibility(View.VISIBLE);
			spassAccountLayout.bringToFront();
			spassAccountLayout.floatingView.setVisibility(View.VISIBLE);
			spassAccountLayout.floatingView.bringToFront();
		}

		keyboardFragment.accountPanel = spassAccountLayout;
		
		// Leaving the keyboard tab view means the settings fragment is told it is being left.
		if ((null != setupFragment) && (null != keyboardFragment)) setupFragment.onLeave();

		if ( (keyboardDataOnPending)  && (null != keyboardFragment)) 
		{
    		keyboardFragment.showAccountList(accNameForPageTitle, pendingNames, pendingContents, pendingFlags, pendingIndices);
    		keyboardDataOnPending = false;
		}
		
		if ( null != detailTabLayout )
		{
			detailTabLayout.setVisibility(View.VISIBLE);
    	}

		if ( null != detailLayout )
			detailLayout.setVisibility(View.GONE);

		FragmentTransaction frameTransaction;
		
		frameTransaction = fragmentManager.beginTransaction();

		// Every other fragment added in onCreate is hidden so only the keyboard fragment is
		// visible; a new detail fragment needs a hide here and in handleBackPress.
		frameTransaction.show(keyboardFragment).hide(browserFragment).hide(accountManageFragment).hide(setupFragment).hide(setupGeneralFragment).hide(setupSpassFragment).hide(setupBrowserFragment).hide(setupAccountFragment).hide(backupFragment);
		frameTransaction.commit();
		// Forces the commit to apply now, so the keyboard fragment is shown before the detail
		// frame is brought to the front.
		fragmentManager.executePendingTransactions();
		detailLayout.setVisibility(View.VISIBLE);
		detailLayout.bringToFront();
	}
	
	/**
	 * Gives the current tab first chance to consume the press, then returns to the default tab,
	 * and only on the default tab asks to exit or counts presses. The context field is switched to
	 * the current tab fragment's context, which the exit dialog uses.
	 */
	public void handleBackPress()
	{
		Log.d(TAG, String.format("nBackLeaveAppcount[%d]onBackPressed", nBackLeaveAppcount));
		
		int nCurrentTab = mTabHost.getCurrentTab();
		if (0 == nCurrentTab)
		{
			context = keyboardFragment.context;
		}
		else if (1 == nCurrentTab)
		{
			context = browserFragment.context;
			// true from handleBack means the browser fragment used the press itself.
			if (browserFragment.handleBack())
			{
				return;
			}
		}
		else if (2 == nCurrentTab)
		{
			context = accountManageFragment.context;
			if (accountManageFragment.isAccountReady())
			{
				return;
			}
		}
		// Not part of the chain above, but tabs 0 to 2 never reach this check.
		if (3 == nCurrentTab)
		{
			context = setupFragment.context;
			// With the main settings fragment hidden, back re-shows it and hides the rest instead
			// of leaving the tab.
			if (setupFragment.isHidden()) 
			{
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.hide(keyboardFragment).hide(browserFragment).hide(accountManageFragment).show(setupFragment).hide(setupGeneralFragment).hide(setupSpassFragment).hide(setupBrowserFragment).hide(setupAccountFragment).hide(backupFragment);
				transaction.commit();
				return;
			}
		}
		
		// Example: default tab 0 while on tab 2 with no account ready switches to tab 0; a further
		// press reaches the exit logic.
		if (AccountSettings.defaultTab != nCurrentTab)
		{
			mTabHost.setCurrentTab(AccountSettings.defaultTab);
		}
		else 
		{
			if (AccountSettings.confirmExit) 
			{
				// Exit goes through ExitConfirmCallback instead of the two-press rule.
				MessageDialog md = new MessageDialog(context);
				md.showWithCallback(new ExitConfirmCallback(this), this.getString(R.string.Message), this.getString(R.string.Message_exit_app), this.getString(R.string.next_time_not_show));
			} 
			else 
			{
				// The first press shows a toast and posts backCountResetTask to run 3000 ms later.
				// Removing it first keeps only one pending, and a press while the count is
				// non-zero leaves the app.
				if (nBackLeaveAppcount == 0) 
				{
					Toast.makeText(activity_main.this, getString(R.string.PressLeaveMsg), Toast.LENGTH_LONG).show();
					nBackLeaveAppcount += 1;

					backPressHandler.removeCallbacks(backCountResetTask);
					backPressHandler.postDelayed(backCountResetTask, 3000);
				}
				else 
				{
					// On the settings tab the second press first closes the detail frame; e.g.
					// toast, then close detail, then a third press within the reset window leaves
					// the app.
					if (3 == nCurrentTab) 
					{
						setupFragment.onLeave();
						if (detailLayout.getVisibility() == View.VISIBLE)
						{
							detailTabLayout.setVisibility(View.VISIBLE);
							detailLayout.setVisibility(View.GONE);
							return;
		    	    	}
				    }
					leaveApp();
				 }
			}
		}		 
	}
	   
	/**
	 * Sends the user to the home screen and then ends the whole process with System.exit(0); on
	 * API level 7 and below it asks ActivityManager to restart the package instead.
	 */
	void leaveApp()
	{
		if (Build.VERSION.SDK_INT > 7)
		{
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			
			System.exit(0);
		}
		else
		{
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
		}
	}

	/**
	 * Collapses the floating panel once if a collapse was pending, turns Wi-Fi on if needed, shows
	 * the server popup centred over the detail frame at full display size, and marks it locked if
	 * the app is locked.
	 */
	public void showDetailPopup()
	{
		
		if (AccountSettings.collapsePending)
		{
			AccountSettings.setCollapsePending(false);
			spassAccountLayout.collapse();
		}
		
		WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		if (!wifiMgr.isWifiEnabled()) 
		{
			// setWifiEnabled returns before the radio is up, so the popup opens first and the
			// network receiver reports the new state later.
			wifiMgr.setWifiEnabled(true);
		}
		
		detailPopup.showAtLocation((View) findViewById(R.id.frameLayDetailItemList), Gravity.CENTER, 0, 0);
		detailPopup.setFocusable(true);
		int nHeight = getWindowManager().getDefaultDisplay().getHeight();
		int nWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Resized after showing because the size given at creation may no longer match the
		// display.
		detailPopup.update(nWidth, nHeight);
		
		if (app.isLocked())
		{
			detailPopup.showLockState();
		}
	}
	
	// start 2D QRCode engine to read scan result 
	public void startQrScan()
	{
		// The guard stops a second launch; onActivityResult clears it for request code 1 whatever
		// the result.
		if (!qrScanning)
        {
        	qrScanning=true;
        	Log.i(TAG, "onOnQrCodeScrean ");
        	qrCodeScanIntent = new Intent(activity_main.this, CaptureActivity.class);
        	startActivityForResult(qrCodeScanIntent, 1 );
        }
	}

	public void noOpUpdate ()
	{
	    return;
	}
	
	// handle hide/view event of Tab bar
	public void toggleTabBarVisibility() {
	    int nTabCount;
	    
		// Flips the tab bar: hiding sets height 0, showing uses 50 dp, e.g. 75 px at density 1.5;
		// the int cast drops fractions, so 66.5 becomes 66.
		nTabCount = mTabHost.getTabWidget().getChildCount();
		
		if (mTabHost.getVisibility() == View.VISIBLE)
	    {
	    	mTabHost.startAnimation(tabBarDownAnimation);
	    	mTabHost.setVisibility(View.GONE);
	    	tabHight = 0;
	    }
	 	else
	    {
	    	tabHight = (int) (50 * getResources().getDisplayMetrics().density);
	    	
			mTabHost.setVisibility(View.VISIBLE);
			mTabHost.startAnimation(tabBarUpAnimation);
	    }
	 	
	 	// The last tab cell and the tab view container follow the same height so the content area
	 	// grows or shrinks with the bar.
	 	mTabHost.getTabWidget().getChildAt(nTabCount-1).getLayoutParams().height = tabHight;
		tabViewLayout.getLayoutParams().height = tabHight;

		if ( (keyboardFragment != null) && (mTabHost.getCurrentTab()==0))
		{
			keyboardFragment.initControls();
		}
	}
	
	public void checkNetworkStatus()
	{
		// One-time poll: Wi-Fi is checked first, then mobile, and anything else is reported as
		// status 1 (not connected).
		ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mMobile  = connectManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo mWifi = connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if (mWifi.isConnected())
		{
	       	String SSID = this.getResources().getString(R.string.NetStatus_wifi);
	       	WifiManager wifiManager = (WifiManager)context.getSystemService(WIFI_SERVICE);
	       	
	       	if ( null != wifiManager )
	       	{
		       	WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		       	
		       	if ( null != wifiInfo )
		       	{
		       		SSID = wifiInfo.getSSID().replace("\"", "");
		       		if ( null != keyboardFragment )
		       		{
		       			keyboardFragment.ipAddress = wifiInfo.getIpAddress();
			       		// The keyboard background task starts only when Wi-Fi connection info is
			       		// available.
			       		keyboardFragment.startBackgroundTask();
		       		}
		       		
		       		wifiIpAddress = wifiInfo.getIpAddress();
		       	}
	       	}
			spassAccountLayout.setNetworkStatus(0,SSID);
		} 
		else if(mMobile != null && mMobile.isConnected()) 
		{
			// Mobile data counts as connected (0) but with no name and without starting the
			// keyboard task.
			spassAccountLayout.setNetworkStatus(0,"");
		} 
		else 
		{
			spassAccountLayout.setNetworkStatus(1,"");
		}
	}
	
	/**
	 * Refreshes the floating panel and rebinds it to the keyboard fragment; on the account tab it
	 * hides the status views when connected and shows them otherwise.
	 */
	void refreshSpassStatus()
	{
		if ( null != spassAccountLayout )
		{
			spassAccountLayout.refresh(); 

			keyboardFragment.accountPanel = spassAccountLayout; 

			if (mTabHost.getCurrentTab()==2) // AccountFragment
			{
				// The hide is posted to the view's queue and runs after the current UI work, while
				// the show path applies at once.
				if (app.isConnected())
					reSpassStatusView.post(new Runnable()
					{  
						public void run() 
						{ 
							reSpassStatusView.setVisibility(View.INVISIBLE); 
							spassAccountLayout.setVisibility(View.INVISIBLE); 
							spassAccountLayout.floatingView.setVisibility(View.GONE);
						}});
				else
				{
					reSpassStatusView.setVisibility(View.VISIBLE); 
					spassAccountLayout.setVisibility(View.VISIBLE); 
					spassAccountLayout.floatingView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Request code 2 always answers scanCallback once, with "" for any non-OK result. Code 1 sends
	 * the scanned text to the popup on OK, or drops the connection on cancel, then always clears
	 * qrScanning and hides the soft keyboard.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		EditText etForKeyboard;
		switch (requestCode)
		{
			case 2:
				if (resultCode==RESULT_OK)
				{
		            String contents = intent.getStringExtra("scan_result");
		            scanCallback.onResult(contents);
				}
				else if (resultCode==RESULT_CANCELED)
				{
					scanCallback.onResult("");
				}
				else
				{
		            scanCallback.onResult("");
		        }
				break;

			case 1: // Main Activity
	            if (resultCode==RESULT_OK)
		        {
		        	String QrCodeString = intent.getStringExtra("scan_result");
		        	detailPopup.onPinEntered(QrCodeString);
		        	qrScanResult =false;
		        }
			    else if (resultCode==RESULT_CANCELED)
		        {
		            // Handle cancel
			    	keyboardFragment.disconnect(true);
			    	// Connections are closed after the user cancels the scan.
			    	keyboardFragment.closeConnections();
			    	// Cleared so a later connected Wi-Fi status does not reconnect on its own.
			    	disconnectedOnPause = false;
				    qrScanResult =true;
		        }
		        qrScanning =false;
		       // Focusing the hidden EditText gives hideSoftInputFromWindow a window token;
		       // onConfigurationChanged and onResume use the same step.
		       etForKeyboard = (EditText) findViewById(R.id.etForKeyboardHide);
		       etForKeyboard.requestFocus();
		       InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);			        
		       imm.hideSoftInputFromWindow(etForKeyboard.getWindowToken(),0);
				break;
			default:
			    break;
		}
	}

	
	@Override
	public void onBackPressed()
	{
		
		handleBackPress();
	}

	/**
	 * After a configuration change, re-initialises the keyboard, re-lays the floating panel,
	 * resizes the popup to the new display if it is open, and drops accountCtrl, rebuilding it
	 * only when the account tab is current.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{

		EditText etForKeyboard;
		
		super.onConfigurationChanged(newConfig);

		etForKeyboard = (EditText) findViewById(R.id.etForKeyboardHide);
		etForKeyboard.requestFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);			        
		imm.hideSoftInputFromWindow(etForKeyboard.getWindowToken(),0); 	  
		
		keyboardFragment.initKeyboard();

		spassAccountLayout.refresh();
		spassAccountLayout.updateLayout();
		 
		if (detailPopup.isShowing())
		{
			 int nHeight = getWindowManager().getDefaultDisplay().getHeight();
			 int nWidth = getWindowManager().getDefaultDisplay().getWidth();
			 detailPopup.update(nWidth, nHeight);
		}

		if (accountManageFragment != null)
		{
			// Left null on other tabs once dropped.
			accountManageFragment.accountCtrl = null;
			if (mTabHost.getCurrentTab() == 2)
			{
				accountManageFragment.ensureAccountCtrl();
			}
		}
	}

	/**
	 * Sets fields, builds the nine detail fragments and the four tabs, sizes the tab bar to 50 dp,
	 * creates the server popup and registers the network receiver. Views must be found before
	 * FloatingPanel is built, since it takes the realtabcontent layout.
	 */
	@SuppressLint({ "InlinedApi", "NewApi" } )
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		LayoutInflater inflater;
		TabWidget tabWidget;
		int tabWidgetCount;
		
		networkStatus = 0;
		nBackLeaveAppcount = 0;
		tabHight = 0;
		TAG = "oWireLessKB";
		wifiIpAddress = 0;
		keyboardFragment = null;
		disconnectedOnPause = false;
		keyboardDataOnPending = false;
		browserDataOnPending = false;
		browserFragment = null;
		accountManageFragment = null;
		setupFragment = null;
		setupGeneralFragment = null;
		setupSpassFragment = null;
		setupBrowserFragment = null;
		setupAccountFragment = null;
		backupFragment = null;
		networkReceiver = null;
		spassAccountLayout = null;
		frameLayTab = null;
		scanInProgress = false;
		qrScanning = false;
		firstResume = true;
		uiHandler = new Handler();
		backPressHandler = new Handler();
		backCountResetTask = new ResetCounterTask(activity_main.this);
		mHandler = new Handler();
		myRunDisconnect = new AccountListRefreshTask(activity_main.this);
		mHandlerHideStatus = new Handler();
		myRunHideStatus = new HideStatusRunner(activity_main.this);
		myRunUpdateStatus = new StatusRefreshTask(activity_main.this);
		detailLayout = null;
		detailTabLayout = null;
		
		
		// Fields are set before super.onCreate because it can reattach saved fragments and call
		// onAttachFragment, which logs with TAG.
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, or the window rejects the feature request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// ADJUST_RESIZE shrinks the layout for the soft keyboard, and STATE_HIDDEN keeps it closed
    	// when the screen opens.
    	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);	
    	setContentView(R.layout.activity_main);
    	
		
        keyboardFragment = new PadActivity();
        browserFragment = new BrowserFragment();
        accountManageFragment = new AccountPageFragment();
        setupFragment  = new SettingsFragment();

        // Starts as the base context; handleBackPress later replaces it with the current tab
        // fragment's context.
        context = this.getBaseContext();
        app = (WireLessKBApp)getApplicationContext();

        frameLayTab = (RelativeLayout) this.findViewById(R.id.realtabcontent);        
        
		// The same null check in onStart keeps a single FloatingPanel; onStart runs after onCreate
		// and normally finds it set.
		if (spassAccountLayout == null)
		{
			spassAccountLayout = new FloatingPanel(context, frameLayTab, this);
		}
		
        mainItemList = (LinearLayout) this.findViewById(R.id.linearLayMainItemList);
        detailLayout = (FrameLayout) this.findViewById(R.id.frameLayDetailItemList);
        // The same realtabcontent view as frameLayTab, which the tab host also uses as its content
        // container.
        detailTabLayout = (RelativeLayout) this.findViewById(R.id.realtabcontent);

        // Add second fragment layout
        setupGeneralFragment = new GeneralSettingsFragment();
        setupGeneralFragment.setCloseListener(new GeneralSetupCloseListener(this));

        setupSpassFragment = new MouseSpeedFragment();
        setupSpassFragment.setCloseListener(new SpassSetupCloseListener(this));
        
        setupBrowserFragment = new AutoLoginSettingsFragment();
        setupBrowserFragment.setListener(new BrowserSetupCloseListener(this));
        
        setupAccountFragment = new AccountSettingsFragment();
        setupAccountFragment.setCloseListener(new AccountSetupCloseListener(this));

        backupFragment = new frag_settings_sub_backup();
        backupFragment.setfrag_settings_sub_backupClose(new BackupFinishListener(this));
        
        // These nine fragments go through the platform manager, while the tabs use
        // getSupportFragmentManager.
        fragmentManager = this.getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        
        // All nine share frameLayDetailItemList; the tags name each fragment in the manager.
        fragmentTransaction.add(R.id.frameLayDetailItemList, keyboardFragment, "Frag_spass");
    	fragmentTransaction.add(R.id.frameLayDetailItemList, browserFragment, "Frag_msBrowser");
    	fragmentTransaction.add(R.id.frameLayDetailItemList, accountManageFragment, "Frag_AccountManage");
        fragmentTransaction.add(R.id.frameLayDetailItemList, setupFragment, "Frag_Setup");
    	fragmentTransaction.add(R.id.frameLayDetailItemList, setupGeneralFragment, "Frag_setup_gen");
    	fragmentTransaction.add(R.id.frameLayDetailItemList, setupSpassFragment, "Frag_setup_spass");
    	fragmentTransaction.add(R.id.frameLayDetailItemList, setupBrowserFragment, "Frag_setup_sbrowser");
    	fragmentTransaction.add(R.id.frameLayDetailItemList, setupAccountFragment, "Frag_setup_acc");
    	fragmentTransaction.add(R.id.frameLayDetailItemList, backupFragment, "Frag_setup_backup");

    	// After this commit only the keyboard and browser fragments are left visible;
    	// showKeyboardTab and handleBackPress later pick one fragment.
    	fragmentTransaction.hide(accountManageFragment).hide(setupFragment).hide(setupSpassFragment).hide(setupSpassFragment).hide(setupGeneralFragment).hide(setupBrowserFragment).hide(setupAccountFragment).hide(backupFragment);
		
    	// The commit is applied later; showKeyboardTab calls executePendingTransactions when it
    	// needs the result at once.
    	fragmentTransaction.commit();
		
		mainItemList.setVisibility(View.GONE);
		detailLayout.setVisibility(View.GONE);
		
     	
     	// The mask keeps only the size bits of screenLayout, giving one of the size constants
     	// below.
     	int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;     	
     	switch(screenSize) {  
        case Configuration.SCREENLAYOUT_SIZE_LARGE:  
        case Configuration.SCREENLAYOUT_SIZE_NORMAL:  
        case Configuration.SCREENLAYOUT_SIZE_SMALL:  
        	layoutMode = FragmentMode.ONE_FRAGMENT;
        	
            break;  
        case Configuration.SCREENLAYOUT_SIZE_XLARGE:  
	        detailLayout.setVisibility(View.VISIBLE);
            layoutMode = FragmentMode.TWO_FRAGMENT;
            break;  
        } 

    	DisplayMetrics dm = new DisplayMetrics();  
    	getWindowManager().getDefaultDisplay().getMetrics(dm);  
    	
    	// Arguments are fromX, toX, fromY, toY in pixels: down slides 0 to 100 px in 100 ms, up
    	// slides 100 to 0 px in 300 ms.
    	tabBarDownAnimation = new TranslateAnimation(0, 0, 0.0f, 100f);
    	tabBarUpAnimation = new TranslateAnimation(0, 0, 100f, 0.0f);
    	
    	tabBarDownAnimation.setInterpolator(new DecelerateInterpolator());
    	tabBarDownAnimation.setDuration(100);
    	tabBarUpAnimation.setInterpolator(new DecelerateInterpolator());
    	tabBarUpAnimation.setDuration(300);
    	
		tabViewCtrl = (ImageView)findViewById(R.id.iv_TabViewCtrl);
		tabViewCtrl2 = (ImageView)findViewById(R.id.iv_TabViewCtrl_2);
		tempImageView = (ImageView)findViewById(R.id.imageView_temp);
		tempView = (RelativeLayout)findViewById(R.id.reTempView);
		tabViewLayout = (RelativeLayout)findViewById(R.id.tab_view);
		reSpassStatusView = (RelativeLayout)findViewById(R.id.reSpassStatusView);
		
		tempImageView.setVisibility(View.GONE);
		tempView.setVisibility(View.GONE);
		
		tabViewCtrl.setVisibility(View.GONE);
		tabViewCtrl2.setVisibility(View.GONE);
		
		// create tab cell view
		inflater = LayoutInflater.from(this);
		
		// Each tab cell is inflated from the same layout and given its own icon and label; only
		// the keyboard tab starts with the active icon.
		keyboardTabCell = inflater.inflate(R.layout.tabcell, null);
		ImageView imgView1 = (ImageView) keyboardTabCell.findViewById(R.id.imageView1);
		TextView textView1  = (TextView) keyboardTabCell.findViewById(R.id.textView1);
	 	imgView1.setImageResource(R.drawable.tab_keyboard_active);
	 	textView1.setText("sPass");
	 	
		browserTabCell = inflater.inflate(R.layout.tabcell, null);
		ImageView imgView2 = (ImageView) browserTabCell.findViewById(R.id.imageView1);
		TextView textView2  = (TextView) browserTabCell.findViewById(R.id.textView1);
	 	imgView2.setImageResource(R.drawable.tab_browser);
	 	textView2.setText("sBrowser");
	 	
		accountTabCell = inflater.inflate(R.layout.tabcell, null);
		ImageView imgView3 = (ImageView) accountTabCell.findViewById(R.id.imageView1);
		TextView textView3  = (TextView) accountTabCell.findViewById(R.id.textView1);
	 	imgView3.setImageResource(R.drawable.tab_accountlist);
	 	textView3.setText("sAccount");
	 	
		settingTabCell = inflater.inflate(R.layout.tabcell, null);
		ImageView imgView4 = (ImageView) settingTabCell.findViewById(R.id.imageView1);
		TextView textView4  = (TextView) settingTabCell.findViewById(R.id.textView1);
	 	imgView4.setImageResource(R.drawable.tab_setting);
	 	textView4.setText("Settings");
	
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.bringToFront();
		mTabHost.setVisibility(View.VISIBLE);
		// setup must run before addTab; realtabcontent is the container for tab content.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.setOnTabChangedListener(new TabSwitchListener(this));
		

		// The order here fixes the tab indexes used throughout: 0 keyboard, 1 browser, 2 account,
		// 3 settings.
		mTabHost.addTab(mTabHost.newTabSpec("Keyboard").setIndicator(keyboardTabCell), WifiKeyboardFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Browser").setIndicator(browserTabCell), MsBrowserFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("Account").setIndicator(accountTabCell), AccountManageFragment.class, null); 
		mTabHost.addTab(mTabHost.newTabSpec("Setting").setIndicator(settingTabCell), SettingsTabFragment.class, null);
		
		tabWidgetCount = mTabHost.getTabWidget().getChildCount();
		// This is a resource id; getColor turns it into the colour value.
		int tabBackgroundColor = R.color.gray6;
		keyboardTabCell.setBackgroundColor(this.getResources().getColor(tabBackgroundColor));
		browserTabCell.setBackgroundColor(this.getResources().getColor(tabBackgroundColor));
		accountTabCell.setBackgroundColor(this.getResources().getColor(tabBackgroundColor));
		settingTabCell.setBackgroundColor(this.getResources().getColor(tabBackgroundColor));
		
		
		tabWidget = mTabHost.getTabWidget(); 
		// The local shadows the field; e.g. density 3.0 gives 150 px, stored into the field below.
		int tabHight = (int) (50 * getResources().getDisplayMetrics().density);


		Log.d(TAG, String.format("TabWidget : dip = %f", getResources().getDisplayMetrics().density));
		Log.d(TAG, String.format("TabWidget  :hight = %d", tabHight));
		
	    for(int i=0;i<tabWidget.getChildCount();i++)   
	    {    
	      Log.d(TAG, String.format("_ntabHostHight_1  tw.getChildAt(i).getLayoutParams().height= %d", tabWidget.getChildAt(i).getLayoutParams().height));
	      // Every tab cell, the tab host and the tab view container all get the same height.
	      tabWidget.getChildAt(i).getLayoutParams().height = tabHight;   
	    }   	
	    
	    
		mTabHost.getLayoutParams().height = tabHight;
		tabViewLayout.getLayoutParams().height = tabHight;
		this.tabHight = tabHight;
		reSpassStatusView.getLayoutParams().height = this.tabHight;
		reSpassStatusView.requestLayout();
	
		// second tab is not focusable; dividers shown between tabs
		mTabHost.getTabWidget().getChildAt(1).setFocusable(false);
		mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		
		mTabHost.post(new TabDebugLogTask(activity_main.this));
		int height = this.getWindowManager().getDefaultDisplay().getHeight();
    	
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		
    	// Sized to the full display at creation; showDetailPopup and onConfigurationChanged resize
    	// it later.
    	setupDetailPopup(width, height);

        // Check Network Status
        if (networkReceiver==null)
        {
	    	// Registered once here and unregistered in onDestroy; receiver callbacks run on the
	    	// main thread after onCreate returns, so the listener set just after registering is in
	    	// place for the first delivery.
	    	networkReceiver = new NetworkStateReceiver();
	    	IntentFilter networkFilter = new IntentFilter();
	    	networkFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
	    	networkFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
	    	networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	    	registerReceiver(networkReceiver, networkFilter);
	    	((NetworkStateReceiver)networkReceiver).setStatusListener(new NetworkStatusListener(this));
        }
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Drops a status refresh that is still queued for the destroyed activity.
		uiHandler.removeCallbacks(myRunUpdateStatus);

		if (networkReceiver!=null) unregisterReceiver(networkReceiver);
	}
	
	/**
	 * Unregisters the receiver registered in onResume, drops the keyboard connection and marks it
	 * for reconnect, then updates the status views on tabs 0 and 2 the way refreshSpassStatus
	 * does.
	 */
	@Override
	protected void onPause() {
	
		setIdleState(true);
		super.onPause();

		System.out.println("I get out, myBroadCastReceiver\u6ce8\u92b7\u4e86!");
        // Must pair with registerReceiver in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(myBroadCastReceiver);

		if (null!=keyboardFragment) 
	    {
	    	disconnectedOnPause = true;
			keyboardFragment.disconnect(true);
	    }
    	
	    if ((mTabHost.getCurrentTab()==2) || (mTabHost.getCurrentTab()==0))
	    {
	    	if ( reSpassStatusView!=null )
			{
	    		
	    		if (app.isConnected())
				reSpassStatusView.post(new Runnable() 
				{
					public void run() 
					{ 
						reSpassStatusView.setVisibility(View.INVISIBLE); 
					}});
	    		else {
					reSpassStatusView.setVisibility(View.VISIBLE); 
					spassAccountLayout.setVisibility(View.VISIBLE); 
					spassAccountLayout.floatingView.setVisibility(View.VISIBLE);
	    			
	    		}
			}
	    }    
 	}
	
	/**
	 * Polls the network on the first resume only, hides the floating view on tabs 1 and 3,
	 * registers a fresh receiver for close-system-dialog broadcasts, and hides the soft keyboard.
	 */
	@Override
	protected void onResume()
	{
		EditText etForKeyboard;
		super.onResume();

		setIdleState(false);

		if (firstResume)
		{
			checkNetworkStatus(); 
			firstResume = false;
		}
		
 		if (mTabHost.getCurrentTab() == 0) // PadActivity
 		{
 		}
 		else if (mTabHost.getCurrentTab() == 1 || mTabHost.getCurrentTab() == 3) // Browser And Settings
 		{
 			if (spassAccountLayout!=null)
 			{
 				spassAccountLayout.floatingView.setVisibility(View.INVISIBLE);
 				// The view is made invisible now and StatusViewHideTask is queued on the view to
 				// run afterwards.
 				spassAccountLayout.floatingView.post(new StatusViewHideTask(activity_main.this));
 			}
 		}
 		
	    // A new receiver each resume, matched by the unregister in onPause.
	    myBroadCastReceiver=new SystemDialogReceiver(activity_main.this);  
	    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);  
	    System.out.println("I'm coming, myBroadCastReceiver\u6ce8\u518a\u4e86!");
	    registerReceiver(myBroadCastReceiver, intentFilter);

		etForKeyboard = (EditText) findViewById(R.id.etForKeyboardHide);
		etForKeyboard.requestFocus();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);			        
		imm.hideSoftInputFromWindow(etForKeyboard.getWindowToken(),0);
	}
	
	@Override 
	protected void onStart()
	{
		super.onStart();
		setIdleState(false);

		// Builds the floating panel only if onCreate has not already done so.
		if (spassAccountLayout == null)
		{
			spassAccountLayout = new FloatingPanel(context, frameLayTab, this);
		}
	}
	
	@Override
	protected void onStop()
	{
		setIdleState(true);
		super.onStop();
	}
	
	@Override
	protected void onResumeFragments()
	{
        super.onResumeFragments();
	}

}
