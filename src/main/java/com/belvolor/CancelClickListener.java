/*
 * Hides the soft keyboard opened for the IP-entry field when the dialog's Cancel button is
 * pressed. It reads the context and the input field from the owning server list dialog.
 */
package com.belvolor;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {
	CancelClickListener(ServerListDialog dialog) {
		owner = dialog;
	}

	/**
	 * Only hides the keyboard; the dialog button closes the dialog itself.
	 */
	public void onClick(DialogInterface dialog, int which) {
		InputMethodManager imm = (InputMethodManager) owner.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token of ipInput picks the window whose keyboard is closed. Flag 0 asks for
		// no special hide behaviour.
		imm.hideSoftInputFromWindow(owner.ipInput
				.getWindowToken(), 0);
	}

	final ServerListDialog owner;
}
