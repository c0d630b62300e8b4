/*
 * Click handler for the cancel button next to the confirmation field. It hides the soft keyboard
 * using that field's window token, reports a negative result to the manager's callback, then
 * closes the dialog.
 */
package com.syvimex.oWireLessKB;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CancelClickListener implements View.OnClickListener {
	final SnDialogManager manager;
	CancelClickListener(SnDialogManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View view) {
		InputMethodManager imm =  (InputMethodManager)manager.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(manager.snConfirmEditText.getWindowToken(), 0);
		manager.callback.onResult(false);
		manager.dialog.dismiss();
	}
}
