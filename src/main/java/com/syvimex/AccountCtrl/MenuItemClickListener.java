/*
 * Maps popup menu choices to runnables posted on the controller's handler. Insert, remove and edit
 * therefore run through the handler instead of inside this click callback.
 */
package com.syvimex.AccountCtrl;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.syvimex.sPass.R;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	final ItemClickListener owner;
	
	MenuItemClickListener(ItemClickListener listener) {
		owner = listener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
    	switch (item.getItemId()) {
		case R.id.pop_add_item0:
			owner.owner.handler.post(new InsertAtPositionRunnable(this));
			break;
		case R.id.pop_add_item1: 
			owner.owner.handler.post(new InsertAfterPositionRunnable(this));
			break;
		case R.id.pop_remove_item:
			owner.owner.handler.post(new RemoveEntryRunnable(this));
			break;
		case R.id.pop_edit_item:
			owner.owner.handler.post(new EditEntryRunnable(this));
			break;
		default:
			break;
		}
		// Returns true for every id, including unknown ones, so each click counts as handled.
		return true;
	}
}
