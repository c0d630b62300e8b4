package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Any click turns selection mode on or off.
 */
class SelectionModeClickListener implements View.OnClickListener {
	final AccountCtrl owner;
	
	SelectionModeClickListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onClick(View v) {
		owner.toggleSelection();
	}

}
