/*
 * Runs on a worker thread once onConnectClicked accepts an address. It stops discovery, asks the
 * UI thread to close the server list with result 0, and may use the IP as the account name. It
 * then closes the progress dialog. On any exception it shows the toast_invalidIP message with the
 * error text instead.
 */
package com.belvolor;

import android.util.Log;

import com.syvimex.sPass.R;

class ConnectRunnable implements Runnable {
	ConnectRunnable(ServerListDialog dialog) {
		owner = dialog;
	}

	public void run() {
		try {
			owner.hostSearcher.stopSearch();
			owner.finishWithResult((byte) 0);
			if (owner.currentName == "") {
				owner.currentName = owner.currentIp;
				owner.app.account = owner.currentIp;
			}
			owner.progressDialog.dismiss();
		} catch (Exception exception) {
			owner.showToast((new StringBuilder())
					.append(owner.context
							.getString(R.string.toast_invalidIP))
					.append("\n").append(exception.toString()).toString());
			Log.i(owner.logTag,exception.toString());
			// The progress dialog is dismissed on both the success path and the error path.
			owner.progressDialog.dismiss();
		}
	}

	final ServerListDialog owner;
}
