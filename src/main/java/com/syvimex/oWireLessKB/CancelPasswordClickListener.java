/*
 * Click handler that cancels the password-entry dialog. It hides the keyboard bound to the
 * password field, clears the manager's pending flag, reports false to the callback and dismisses
 * the dialog.
 */
package com.syvimex.oWireLessKB;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CancelPasswordClickListener implements View.OnClickListener {
	final SnDialogManager manager;
	CancelPasswordClickListener(SnDialogManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View view) {
		InputMethodManager imm =  (InputMethodManager)manager.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(manager.snEditText.getWindowToken(), 0);
		// Cleared before the callback fires, as on the failure path of the password listeners.
		manager.pending = false;
		manager.callback.onResult(false);
		manager.dialog.dismiss();
	}
}
