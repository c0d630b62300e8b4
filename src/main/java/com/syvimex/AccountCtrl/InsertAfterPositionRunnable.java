package com.syvimex.AccountCtrl;

class InsertAfterPositionRunnable implements Runnable {
	final MenuItemClickListener owner;
	
	InsertAfterPositionRunnable(MenuItemClickListener listener) {
		owner = listener;
	}
	
	public void run() {
		// The +1 places the placeholder row just after the clicked one.
		owner.owner.owner.popupAdapter.insertRow(owner.owner.owner.clickedPosition+1, "popTitle", "popEntry");
		owner.owner.owner.entryList.setAdapter(owner.owner.owner.popupAdapter);
	}
}
