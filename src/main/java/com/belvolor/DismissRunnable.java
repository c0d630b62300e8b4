/*
 * Runs on the UI thread. It closes the server list, then passes the stored result code to
 * connectListener if one is set.
 */
package com.belvolor;

class DismissRunnable implements Runnable {
	DismissRunnable(ServerListDialog dialog, byte resultCode) {
		owner = dialog;
		result = resultCode;
	}

	public void run() {
		owner.dismiss();
		if (owner.connectListener != null)
			owner.connectListener.onFinish(result);
	}

	private final byte result;
	final ServerListDialog owner;
}
