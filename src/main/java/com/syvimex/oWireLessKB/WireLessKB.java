/*
 * Launcher activity that shows a paged welcome screen and starts the wait for a connection.
 * onCreate inflates five welcome pages into a ViewPager with one dot indicator per page. It also
 * hooks up the show-home-page checkbox, the start button, the mail link, and a pager adapter and
 * page listener built from this activity. Connecting runs on a background thread through
 * WifiWaitTask, started by the start button, or at once when the home page is set hidden. onResume
 * closes the activity once the application reports a login, and relaunches the app when a restart
 * is pending.
 */
package com.syvimex.oWireLessKB;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belvolor.AccountSettings;
import com.syvimex.sPass.R;
import com.syvimex.utility.DroidShellCtrl;

import java.util.ArrayList;

public class WireLessKB extends Activity {
	
	WireLessKBApp app;
	LayoutInflater inflater;
	WifiManager wifiManager;
	Button startButton;
	CheckBox showHomePageCheckBox;
	/**
	 * Reset to false each time a connect thread starts.
	 */
	boolean connecting = false;
	
	private ImageView indicator;// 小圆点图片
	private ViewPager pager;
	ArrayList<View> pages;
	private ViewGroup homePageView; // home page xml 1st level.
	private ViewGroup bottomViewGroup;//底部小圆点布局容器

	ImageView[] indicators;
	
	ImageView descriptionImage; 
	RelativeLayout  descriptionFrame;
	
	byte currentPage = 0;
	
	
	@Override
	@SuppressLint("InflateParams")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater = getLayoutInflater();
		pages = new ArrayList<View>(); // storage view which shows different page.
		pages.add(inflater.inflate(R.layout.welcom00, null));
		pages.add(inflater.inflate(R.layout.welcom01, null));
		pages.add(inflater.inflate(R.layout.welcom02, null));
		pages.add(inflater.inflate(R.layout.welcom03, null));
		pages.add(inflater.inflate(R.layout.welcom05,null));

		//init indicators
		indicators = new ImageView[pages.size()]; // use array of indicators
		homePageView = (ViewGroup) inflater.inflate(R.layout.activity_home_page, null);
		pager = (ViewPager) homePageView.findViewById(R.id.myviewpager);
		
		bottomViewGroup = (ViewGroup) homePageView.findViewById(R.id.mybottomviewgroup);
		
			
		// One indicator per page, which gives five dots here; the first starts in the focused
		// style.
		for(int i = 0; i<indicators.length; i++)
		{
			indicator = new ImageView(WireLessKB.this);
			// These sizes are raw pixels, not dp.
			indicator.setLayoutParams(new ViewGroup.LayoutParams(30, 20)); // set ImageView's layout
			indicator.setPadding(20, 0, 20, 0); //set padding 
			
			ViewGroup.MarginLayoutParams margin= new ViewGroup.MarginLayoutParams(indicator.getLayoutParams());// set margin
			margin.setMargins(20, 0, 30, 0);
			
			// Wrapping the margin params in RelativeLayout params keeps the margins set above when
			// the dot is added to the bottom group.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
			indicator.setLayoutParams(layoutParams);
			
			 if (i == 0) { //set default indicator
	                indicator.setBackgroundResource(R.drawable.page_indicator_focused);
	            } else {
	                indicator.setBackgroundResource(R.drawable.page_indicator);
	            }
			indicators[i] = indicator;
			
			bottomViewGroup.addView(indicators[i]);//add indicator to bottomViewGroup
			
		}
 
		// The inflated home layout becomes the content, so the later findViewById calls search it.
		setContentView(homePageView); // set Content View 
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_main);
		new DroidShellCtrl(this, "oWireLessKB");
		// The cast needs the manifest to name WireLessKBApp as the application class.
		app = (WireLessKBApp) getApplicationContext();
		wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);

		
		descriptionImage = (ImageView) findViewById(R.id.iv_home_description);
		descriptionImage.setImageResource(R.drawable.home_description_01);
		
		descriptionFrame = (RelativeLayout) findViewById(R.id.rl_des_frame);
		// Must run after setContentView, because it looks up the checkbox and start button in the
		// home layout.
		initHomeControls();

		Button mailButton = (Button) findViewById(R.id.btnMailsBrowserLink);
		View.OnClickListener listener = new SendMailListener(this);
		mailButton.setOnClickListener(listener);
		
		// The adapter is attached last, after every page and control has been built.
		pager.setAdapter(new HomePagerAdapter(this)); //add home page and other view page
		pager.setOnPageChangeListener(new PageChangeListener(this));
	}

	/**
	 * The checkbox shows the inverse of AccountSettings.hideHomePage. When the home page is
	 * hidden, the connect thread starts at once, before the start button even gets its listener.
	 */
	void initHomeControls()	{
		showHomePageCheckBox = (CheckBox) findViewById(R.id.cbShowHomePage);
		showHomePageCheckBox.setChecked(!AccountSettings.hideHomePage);
		View.OnClickListener listener = new ShowHomePageListener(this);
		showHomePageCheckBox.setOnClickListener(listener);
		
		startButton = (Button) findViewById(R.id.btnStart);
		if(AccountSettings.hideHomePage)	{
			startConnectThread();
		}
		
		listener = new StartButtonListener(this);
		startButton.setOnClickListener(listener);
		
		return;
	}
	
	/**
	 * Each call clears connecting and starts a fresh thread running WifiWaitTask with this
	 * activity.
	 */
	public void startConnectThread(){
		connecting = false;
		Thread connectThread = new Thread(new WifiWaitTask(this));
		connectThread.start();
	}

	/**
	 * Both ids lead to the same action: starting a connect thread.
	 */
	public void onClick(View view) {
		if (view.getId() == R.id.btnStart)		{
			startConnectThread();	
		}else if (view.getId() == R.id.cbShowHomePage) {			
			startConnectThread();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
			// Enabled on every resume, whatever its earlier state.
			startButton.setEnabled(true);
		
		// finish() does not return early from this method, so the restart check below still runs.
		if(app.isLoggedIn())this.finish();
		
		// The pending flag is cleared first, so each request triggers one relaunch.
		if(app.isRestartPending()) {
			app.setRestartPending(false);
			// Relaunches the package's launcher activity. FLAG_ACTIVITY_CLEAR_TOP clears any
			// activities above it if it is already in the task.
			Intent launchIntent = getBaseContext().getPackageManager()
					.getLaunchIntentForPackage(getBaseContext().getPackageName());
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(launchIntent);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
}
