package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Default callback that ignores every row event, so callback starts non-null.
 */
class NoOpFieldListener implements RowCallback {

	final AccountEditAdapter adapter;

	NoOpFieldListener(AccountEditAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onRowFlag(int account, int row, boolean flag) {
	}

	@Override
	public void onInsertRow(int account, int row) {
	}

	@Override
	public void onToggleRow(int account, int row, View view) {
	}
}
