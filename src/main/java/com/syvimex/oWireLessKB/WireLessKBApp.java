/*
 * Application object that holds process-wide state. This covers the static application context,
 * the PassDatabase and CloudKeyManager created at startup, the current account name, and the
 * connection, login, restart and lock flags that the activities read. onCreate initialises
 * AccountSettings before the account name and the locale are read from it.
 */
package com.syvimex.oWireLessKB;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.belvolor.AccountSettings;
import com.syvimex.oCtsBrowser.CloudKeyManager;

import java.util.Locale;

public class WireLessKBApp extends FrontiaApplication {

	public String account = ""; // user current account . 
	private static Context		appContext;
	private PassDatabase passDatabase;
	private CloudKeyManager webAccess;
	private boolean connected = false, loggedIn = false, restartPending = false, locked = false;
	/**
	 * Set true by the password and confirm listeners after a successful entry.
	 */
	public boolean ready = false;
	
	/**
	 * Maps four locale codes to fixed Locale constants, and any other code falls back to the
	 * device default. For example, zh_TW selects Locale.TAIWAN and fr_FR gives
	 * Locale.getDefault().
	 */
	public static void setLocale(Resources resources , String localeSetting) {
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		if (localeSetting.equals("en_US")){
			config.locale = Locale.ENGLISH;
		}
		else if (localeSetting.equals("zh_CN")){
			config.locale = Locale.CHINA;
		}
		else if (localeSetting.equals("zh_TW")){
			config.locale = Locale.TAIWAN;
		}
		else if (localeSetting.equals("ja_JP")){
			config.locale = Locale.JAPAN;
		}
		else {
			config.locale = Locale.getDefault();
		}
			resources.updateConfiguration(config, dm);
	}
	
	public static Context getAppContext() {
		return appContext;
	}

	//Get database 
	public PassDatabase getPassDatabase()	{
		return passDatabase;
	}
	//Set connect flag
	public void setConnected(boolean isConnected)	{
		this.connected = isConnected;
		
		if(this.connected)		{
			Log.d("oWireLessKBWireLessKBApp"," setIsConnect = true");
		}
		else
			Log.d("oWireLessKBWireLessKBApp"," setIsConnect = false");
	}
	public CloudKeyManager getWebAccess() {
		return webAccess;
	}

	public void setRestartPending(boolean pending) {
		restartPending = pending;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public boolean isConnected() {
		return connected;
	}
	
	public boolean isLoggedIn() {
		return loggedIn;
	}
	
	public boolean isRestartPending() {
		return restartPending;
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public void applyLocale() {
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		String curLocale = AccountSettings.locale;
		// The value default leaves the system locale untouched; any other value goes through
		// setLocale.
		if(!curLocale.equals("default"))setLocale(resources,curLocale);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();

		// Must come before reading hostName and before applyLocale, because both read
		// AccountSettings.
		AccountSettings.init(getApplicationContext());
	
		// Only constructed here; callers must still call open() before any query.
		passDatabase = new PassDatabase(this);
		webAccess = new CloudKeyManager(this);
		account = AccountSettings.hostName;
		
		applyLocale(); // set Locale base information 
	}

}
