package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Any click opens the add dialog.
 */
class ActionClickListener implements View.OnClickListener {
	final AccountCtrl owner;
	
	ActionClickListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onClick(View v) {
		owner.toggleSelection();
	}

}
