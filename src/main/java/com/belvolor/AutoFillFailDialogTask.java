/*
 * Runnable that builds a message dialog from the fragment's context and shows the Message title
 * with the AutoFillFail text; AutoFillFailCallback ignores every answer, so the dialog only
 * informs the user.
 */
package com.belvolor;

import com.syvimex.oWireLessKB.MessageDialog;
import com.syvimex.sPass.R;

/**
 * Runnable for displaying a dialog when autofill fails.
 */
class AutoFillFailDialogTask implements Runnable {
	final BrowserFragment owner;

	AutoFillFailDialogTask(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MessageDialog dialog = new MessageDialog(owner.context);
		dialog.showWithCallback(new AutoFillFailCallback(this),
				owner.getString(R.string.Message),
				owner.getString(R.string.AutoFillFail), "");
	}
}
