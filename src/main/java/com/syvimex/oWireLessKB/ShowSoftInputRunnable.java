package com.syvimex.oWireLessKB;

import android.view.inputmethod.InputMethodManager;

class ShowSoftInputRunnable implements Runnable{
	final SnDialogManager manager;

	ShowSoftInputRunnable(SnDialogManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		((InputMethodManager)manager.context.getSystemService("input_method")).showSoftInput(manager.snEditText, 0);
	}
}
