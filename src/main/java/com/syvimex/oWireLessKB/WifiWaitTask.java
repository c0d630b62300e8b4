/*
 * Waits for a Wi-Fi connection that is in progress, then starts activity_main on the UI thread
 * through StartMainRunnable. It sleeps in a loop, so it must run off the UI thread.
 */
package com.syvimex.oWireLessKB;

import android.content.Context;
import android.net.ConnectivityManager;

class WifiWaitTask implements Runnable {
	public WifiWaitTask(WireLessKB wireLessKB) {
		activity = wireLessKB;
	}

	final WireLessKB activity;

	@Override
	public void run() {
		// Any exception, such as an interrupted sleep, ends the task without starting
		// activity_main.
		try {
			ConnectivityManager conMan = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Wi-Fiの状態を監視
			boolean connect = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
			// Waits while a Wi-Fi connection is being made, until it is up or fails.
			while(activity.wifiManager.isWifiEnabled() && connect && !conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()){
				// The loop runs only while Wi-Fi is enabled, still connecting and not yet
				// connected, rechecking every 2 s; a link already up or never started goes
				// straight to the launch. A connection that completes after 5 s sleeps three
				// times.
				Thread.sleep(2000);
				connect = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting(); 
			}
			activity.runOnUiThread(new StartMainRunnable(this));
		} catch (Exception e) {

		}
	}
}
