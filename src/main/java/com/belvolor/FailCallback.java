/*
 * Receives the discovery timeout signal and only writes an info log line. The host lists are left
 * unchanged.
 */
package com.belvolor;

import android.util.Log;

class FailCallback implements OnTimeoutListener {
	FailCallback(ServerListDialog dialog) {
		owner = dialog;
	}

	public void onTimeout() {
		Log.i(owner.logTag,"Discover fail onAddressNon");
	}

	final ServerListDialog owner;
}
