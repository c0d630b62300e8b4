/*
 * Flips one row's lock: a row in state 1 becomes type -1 with state 0, and any other becomes type
 * -4 with state 1. The list then rebinds so that getView redraws the lock icon.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class LockToggleListener extends AbstractPositionClickListener {

	final AccountEditAdapter adapter;

	LockToggleListener(AccountEditAdapter adapter, int position) {
		super(position);
		this.adapter = adapter;
	}

	@Override
	void onPositionClick(int position, View view) {
		if ((Integer) adapter.lockStates.get(position) == 1) {
			adapter.types.set(position, -1);
			adapter.lockStates.set(position, 0);
		} else {
			adapter.types.set(position, -4);
			adapter.lockStates.set(position, 1);
		}
		adapter.notifyDataSetChanged();
	}
}
