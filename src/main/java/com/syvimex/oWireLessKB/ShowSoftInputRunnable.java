/*
 * Runnable that asks the input method manager to show the soft keyboard for the manager's password
 * field. Being a Runnable, it can be posted and run later on the UI thread.
 */
package com.syvimex.oWireLessKB;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable{
	final SnDialogManager manager;

	ShowSoftInputRunnable(SnDialogManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		((InputMethodManager)manager.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(manager.snEditText, 0);
	}
}
