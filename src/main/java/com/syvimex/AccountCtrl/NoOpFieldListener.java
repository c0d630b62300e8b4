package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Default callback that ignores every size event, so callback starts non-null.
 */
class NoOpFieldListener implements SizeChangeListener {

	final AccountEditAdapter adapter;

	NoOpFieldListener(AccountEditAdapter adapter) {
		this.adapter = adapter;

	}

	@Override
	public void onSizeChangedFlag(int w, int h, boolean pos) {
	}

	@Override
	public void onSizeChanged(int w, int h) {
	}

	@Override
	public void onSizeChangedInView(int w, int h, View view) {
	}
}
