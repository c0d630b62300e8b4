package com.syvimex.AccountCtrl;

import com.syvimex.sPass.R;

class EditEntryRunnable implements Runnable {
	final MenuItemClickListener owner;
	
	EditEntryRunnable(MenuItemClickListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.owner.popupAdapter.editEntry(owner.owner.owner.clickedPosition);
		owner.owner.owner.entryList.setAdapter(owner.owner.owner.popupAdapter);
		// The save icon and the editing flag stop ItemClickListener from opening further popups.
		owner.owner.owner.editSaveIcon.setImageResource(R.drawable.account_save);
		owner.owner.owner.editing = true;
	}
}
