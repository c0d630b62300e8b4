package com.syvimex.AccountCtrl;

import android.view.View;

class AddBackClickListener implements View.OnClickListener {
	final AccountCtrl owner;

	AddBackClickListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onClick(View v) {
		// Any click on the attached view closes the add page.
		owner.hideAddScreen();
	}

}
