/*
 * Copies the account controller's in-progress flag into the activity's scanInProgress, which
 * decides what the refresh button does.
 */
package com.belvolor;

import com.syvimex.AccountCtrl.FlagListener;

class AccountStateListener implements FlagListener {

	final UrlLoadClickListener owner;

	AccountStateListener(UrlLoadClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFlagChanged(boolean inProgress) {
		((activity_main)owner.owner.getActivity()).scanInProgress = inProgress;
	}

}
