/*
 * Routes main item events. Selection confirms removal, long press checks login, and menu actions
 * open the entry.
 */
package com.syvimex.AccountCtrl;

class MainItemActionListener implements ItemActionListener {
	final AccountCtrl owner;
	
	MainItemActionListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onItemSelected(int index) {
		owner.confirmRemove(index);
	}

	@Override
	public void onItemLongPress(int index) {
		owner.checkLogin(index);
	}
	
	@Override
	public void onItemAction(int index, int menu_id) {
		// Remember the pending action and perform it on the item
		owner.selectedIndex = index;
		owner.dismissDialog();
		// Menu ids 0, 1 and 2 set pending action 1, 2 and 3 and open the entry with 1, 0 and 2.
		// Other ids only record the index and dismiss the dialog.
		switch (menu_id) {
		case 0:
			AccountCtrl.pendingAction = 1;
			owner.openEntry(index, 1);
			break;
		case 1:
			AccountCtrl.pendingAction = 2;
			owner.openEntry(index, 0);
			break;
		case 2:
			AccountCtrl.pendingAction = 3;
			owner.openEntry(index, 2);					
			break;
		}				
	}

}
