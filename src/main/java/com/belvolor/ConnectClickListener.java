/*
 * Handles the Connect button of the IP-entry dialog. Text made of four dot-separated groups of one
 * to four digits is accepted: the keyboard is hidden, the app is locked, and the address is
 * recorded and saved. The server list then closes with result 0. Any other text without a space is
 * replaced by the saved address.
 */
package com.belvolor;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class ConnectClickListener implements android.content.DialogInterface.OnClickListener {
	ConnectClickListener(ServerListDialog dialog) {
		owner = dialog;
	}

	public void onClick(DialogInterface dialog, int which) {
		String s = owner.ipInput.getText().toString();
		if (!s.contains(" "))
			if (s
					.matches("^[0-9]{1,4}\\.[0-9]{1,4}\\.[0-9]{1,4}\\.[0-9]{1,4}$")) {
				InputMethodManager imm = (InputMethodManager) owner.context
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						owner.ipInput.getWindowToken(), 0);
				owner.app.setLocked(true);
				owner.typedIp = s;
				owner.app.account = owner.typedIp;
				// A failure while saving is only printed, and the popup still closes with result
				// 0.
				try {
					Settings.saveIp(s);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
				owner.finishWithResult((byte) 0);
			} else {
				owner.ipInput.setText(Settings.savedIp);
			}
	}

	final ServerListDialog owner;
}
