/*
 * Routes grid item events: selection asks to confirm removal, long press starts the login check,
 * and other actions are ignored.
 */
package com.syvimex.AccountCtrl;

class GridItemActionListener implements ItemActionListener {
	final AccountCtrl owner;
	
	GridItemActionListener(AccountCtrl ui) {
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
	}

}
