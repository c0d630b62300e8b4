package com.syvimex.AccountCtrl;

import android.view.View;

import com.syvimex.sPass.R;

class ToggleEditModeRunnable implements Runnable {
	final AccountCtrl owner;
	
	ToggleEditModeRunnable(AccountCtrl ui) {
		owner = ui;
	}

	@Override
	public void run() {
		// In selection mode the action panel hides and the screen becomes AccountListEdit;
		// otherwise both return to the list.
		if (AccountCtrl.selectionMode) {
			owner.toggleListener.onFlagChanged(false);
			owner.actionPanel.setVisibility(View.INVISIBLE);
			owner.modeIcon.setImageResource(R.drawable.account_ok);
			owner.screen = AccountScreen.AccountListEdit;
		} else {
			owner.toggleListener.onFlagChanged(true);
			owner.actionPanel.setVisibility(View.VISIBLE);
			owner.modeIcon.setImageResource(R.drawable.account_remove);
			owner.screen = AccountScreen.AccountList;
		}

	}
}
