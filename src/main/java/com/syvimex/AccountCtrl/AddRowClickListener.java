/*
 * Appends an empty field row, stored as "0" title and "0" value with type -1, then asks the list
 * to rebind.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class AddRowClickListener implements View.OnClickListener {

	final AccountEditAdapter adapter;

	AddRowClickListener(AccountEditAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		adapter.addRow("", "");
		adapter.notifyDataSetChanged();
	}
}
