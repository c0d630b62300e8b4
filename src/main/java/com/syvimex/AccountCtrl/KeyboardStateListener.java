/*
 * Receives the keyboard visibility, re-enables the account list and stores the flag. When the
 * keyboard is visible, it performs the current account mode's action on the selected item.
 */
package com.syvimex.AccountCtrl;

import com.belvolor.AccountSettings;
import com.syvimex.oWireLessKB.BooleanCallback;

class KeyboardStateListener implements BooleanCallback {
	final AccountCtrl owner;
	
	KeyboardStateListener(AccountCtrl ui) {
		owner = ui;
	}

	@Override
	public void onResult(boolean flag) {
		owner.accountList.setClickable(true);
		owner.accountList.setEnabled(true);
		AccountCtrl.keyboardVisible = flag;
		if (AccountCtrl.keyboardVisible) {		
			/* Perform the action of the current account mode
			* on the selected item.
			*/
			switch(AccountSettings.getMode()) {
			// Mode 0 shows the account, modes 1 and 2 open the entry with 1 and 0, and other modes
			// do nothing.
			case 0:
				owner.showAccount(owner.selectedIndex);
				break;
			case 1:
				owner.openEntry(owner.selectedIndex, 1);
				break;
			case 2:
				owner.openEntry(owner.selectedIndex, 0);
				break;		
			}	
		}	
	}

}
