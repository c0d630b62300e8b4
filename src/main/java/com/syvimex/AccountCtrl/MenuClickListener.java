package com.syvimex.AccountCtrl;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
	final AccountCtrl owner;

	MenuClickListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onClick(View v) {
		// Any click on the attached view opens the owner's menu.
		owner.hideAddScreen();
	}

}
