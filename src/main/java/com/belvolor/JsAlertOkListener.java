package com.belvolor;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {

	// simple listener that handles the case of the user clicking ok on the dialog
	private final JsResult result;
	final BrowserChromeClient owner;

	JsAlertOkListener(BrowserChromeClient owner, JsResult result) {
		this.owner = owner;
		this.result = result;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Confirming releases the page's blocked alert call so its script can continue.
		result.confirm();
	}
}
