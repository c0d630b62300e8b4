/*
 * Sets the account page to match selectionMode. In selection mode it hides the add button, shows
 * the OK icon and enters list-edit state; otherwise it restores them.
 */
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
		if (AccountCtrl.selectionMode) {
			// The flag sent to the listener is always the inverse of selectionMode.
			owner.flagListener.onFlagChanged(false);
			owner.addButton.setVisibility(View.INVISIBLE);
			owner.editButton.setImageResource(R.drawable.account_ok);
			owner.pageState = PageState.AccountListEdit;
		} else {
			owner.flagListener.onFlagChanged(true);
			owner.addButton.setVisibility(View.VISIBLE);
			owner.editButton.setImageResource(R.drawable.account_remove);
			owner.pageState = PageState.AccountList;
		}

	}
}
