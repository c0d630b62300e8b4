/*
 * Dismisses any open dialog, then starts a new dialog manager on the account list's parent view
 * that reports to the keyboard callback.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

import com.syvimex.oWireLessKB.SnDialogManager;

class ShowKeyboardRunnable implements Runnable {
	final AccountCtrl owner;
	
	ShowKeyboardRunnable(AccountCtrl ui_obj) {
		owner = ui_obj;
	}
	
	@Override
	public void run() {
		owner.dismissDialog();
		owner.dialogManager = new SnDialogManager(owner.context, (View) owner.accountList.getParent());
		owner.dialogManager.start(owner.keyboardCallback);
	}

}
