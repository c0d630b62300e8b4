/*
 * Removes the field row at the position captured when the listener was built, from all five
 * parallel lists, then rebinds the list.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class RemoveRowClickListener extends PositionClickListener {

	final AccountEditAdapter adapter;

	RemoveRowClickListener(AccountEditAdapter adapter, int position) {
		super(position);
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		int pos = super.getPosition();
		adapter.removeRow(pos);
		adapter.notifyDataSetChanged();
	}

}
