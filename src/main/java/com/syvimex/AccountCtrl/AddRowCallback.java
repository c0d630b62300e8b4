package com.syvimex.AccountCtrl;

import android.view.View;

class AddRowCallback implements RowCallback {
	final AccountCtrl owner;
	
	AddRowCallback(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onInsertRow(int account, int row) {
    	// account is ignored.
    	owner.addAdapter.insertRow(row, "", "");
    	owner.addAdapter.notifyDataSetChanged();
	}

	@Override
	public void onRowFlag(int account, int row, boolean flag) {
	}

	@Override
	public void onToggleRow(int account, int row, View view) {
		owner.addSwipe.toggleItem(row, view);
	}

}
