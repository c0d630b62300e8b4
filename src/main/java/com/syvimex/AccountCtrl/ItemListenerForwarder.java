package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Forwards row inserts and swipe toggles to the adapter's callback; onRowFlag does nothing.
 */
class ItemListenerForwarder implements RowCallback {
	final AccountEditAdapter owner;
	
	ItemListenerForwarder(AccountEditAdapter adapterObj) {
		owner = adapterObj;
	}
	
	@Override
	public void onInsertRow(int account, int row) {
		owner.callback.onInsertRow(account, row);
	}

	@Override
	public void onRowFlag(int account, int row, boolean flag) {
	}

	@Override
	public void onToggleRow(int account, int row, View view) {
		owner.callback.onToggleRow(account, row, view);
	}

}
