/*
 * Runs on the handler after the popup's edit choice. It puts the edit adapter into edit mode at
 * the clicked row, reattaches it, shows the save icon and marks editing.
 */
package com.syvimex.AccountCtrl;

import com.syvimex.sPass.R;

class EditEntryRunnable implements Runnable {
	final MenuItemClickListener owner;
	
	EditEntryRunnable(MenuItemClickListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.owner.editAdapter.enterEditMode(owner.owner.owner.clickedPosition);
		owner.owner.owner.editList.setAdapter(owner.owner.owner.editAdapter);
		owner.owner.owner.saveIcon.setImageResource(R.drawable.account_save);
		owner.owner.owner.editing = true;
	}
}
