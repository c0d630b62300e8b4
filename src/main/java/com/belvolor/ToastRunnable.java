/*
 * Shows a short toast with the given message. showToast posts it so that calls from non-UI threads
 * reach the UI thread.
 */
package com.belvolor;

import android.widget.Toast;

class ToastRunnable implements Runnable {
	ToastRunnable(ServerListDialog dialog, String s) {
		owner = dialog;
		msg = s;
	}

	public void run() {
		Toast.makeText(owner.context, msg, Toast.LENGTH_SHORT).show();
	}

	private final String msg;
	final ServerListDialog owner;
}
