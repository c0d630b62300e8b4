package com.belvolor;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Listener for different button choices on the Javascript confirm dialog. In this case, the
 * "OK" button is clicked, so we want the dialog to confirm.
 */
class JsConfirmOkListener implements DialogInterface.OnClickListener {
	private final JsResult result;
	final BrowserChromeClient owner;

	JsConfirmOkListener(BrowserChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Confirming makes the page's confirm() call return true and lets the script continue.
		result.confirm();
	}
}
