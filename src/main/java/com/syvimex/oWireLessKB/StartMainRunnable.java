/*
 * Starts activity_main from the WireLessKB activity held by the given WifiWaitTask, which hands
 * this runnable to runOnUiThread once its Wi-Fi wait ends.
 */
package com.syvimex.oWireLessKB;

import android.content.Intent;

import com.belvolor.activity_main;

class StartMainRunnable implements Runnable {
	public StartMainRunnable(WifiWaitTask wifiWaitTask) {
		task = wifiWaitTask;
	}
	final WifiWaitTask task;

	@Override
	public void run() {
		Intent intent = new Intent(task.activity, activity_main.class);
		task.activity.startActivity(intent);
	}
}
