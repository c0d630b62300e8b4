/*
 * Removes the row chosen in the popup menu, reattaches the edit adapter, shows the save icon and
 * marks editing.
 */
package com.syvimex.AccountCtrl;

import com.syvimex.sPass.R;

class RemoveEntryRunnable implements Runnable {
	final MenuItemClickListener owner;
	
	RemoveEntryRunnable(MenuItemClickListener listener) {
		owner = listener;
	}

	public void run() {
		owner.owner.owner.editAdapter.removeRow(owner.owner.owner.clickedPosition);
		owner.owner.owner.editList.setAdapter(owner.owner.owner.editAdapter);
		owner.owner.owner.saveIcon.setImageResource(R.drawable.account_save);
		owner.owner.owner.editing = true;
	}
}
