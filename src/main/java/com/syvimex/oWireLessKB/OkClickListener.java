/*
 * Handles OK in a MessageDialog: it dismisses the dialog first, then calls onConfirm on the
 * callback, which showWithCallback must have set.
 */
package com.syvimex.oWireLessKB;

import android.view.View;

class OkClickListener implements View.OnClickListener {

	public OkClickListener(MessageDialog messageDialog) {
		dialog = messageDialog;
	}

	final MessageDialog dialog;

	@Override
	public void onClick(View v) {
		this.dialog.dialog.dismiss();
		this.dialog.callback.onConfirm();
	}

}
