/*
 * A FlagListener whose onFlagChanged ignores every flag.
 */
package com.syvimex.AccountCtrl;

class ToggleStateListener implements FlagListener {
	final AccountCtrl owner;
	
	ToggleStateListener(AccountCtrl ui_obj) {
		owner = ui_obj;
	}
	
	@Override
	public void onFlagChanged(boolean flag) {
	}

}
