/*
 * Inserts a placeholder row at the position clicked in the popup menu, then reattaches the edit
 * adapter.
 */
package com.syvimex.AccountCtrl;

class InsertAtPositionRunnable implements Runnable {
	final MenuItemClickListener owner;
	
	InsertAtPositionRunnable(MenuItemClickListener listener) {
		owner = listener;
	}
	
	public void run() {
		owner.owner.owner.editAdapter.insertRow(owner.owner.owner.clickedPosition, "popTitle", "popEntry");
		owner.owner.owner.editList.setAdapter(owner.owner.owner.editAdapter);
	}
}
