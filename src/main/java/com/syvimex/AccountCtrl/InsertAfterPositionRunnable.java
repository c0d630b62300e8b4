/*
 * Inserts a placeholder row one below the row clicked in the popup menu, then reattaches the edit
 * adapter.
 */
package com.syvimex.AccountCtrl;

class InsertAfterPositionRunnable implements Runnable {
	final MenuItemClickListener owner;
	
	InsertAfterPositionRunnable(MenuItemClickListener listener) {
		owner = listener;
	}
	
	public void run() {
		owner.owner.owner.editAdapter.insertRow(owner.owner.owner.clickedPosition+1, "popTitle", "popEntry");
		owner.owner.owner.editList.setAdapter(owner.owner.owner.editAdapter);
	}
}
