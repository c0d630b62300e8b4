/*
 * Each click appends an empty title/entry row to the add page's adapter and refreshes that list.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class AddEntryClickListener implements View.OnClickListener {
	final AccountCtrl owner;

	AddEntryClickListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onClick(View v) {
		owner.addAdapter.addRow("", "");
    	owner.addAdapter.notifyDataSetChanged();
	}

}
