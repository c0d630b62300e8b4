package com.belvolor;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Listener for different button choices on the Javascript confirm dialog. In this case, the
 * "Cancel" button is clicked, so we want the dialog to cancel.
 */
class JsConfirmCancelListener implements DialogInterface.OnClickListener {

	// simple listener for handling the case that the user presses cancel
	private final JsResult result;
	final BrowserChromeClient owner;

	JsConfirmCancelListener(BrowserChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Cancelling makes the page's confirm() call return false; each result is resolved only
		// once.
		result.cancel();
	}
}
