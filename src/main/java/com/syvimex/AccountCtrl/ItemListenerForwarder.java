package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * Forwards row size changes to the adapter's callback; the flagged variant does nothing.
 */
class ItemListenerForwarder implements SizeChangeListener {
	final AccountEditAdapter owner;
	
	ItemListenerForwarder(AccountEditAdapter adapterObj) {
		owner = adapterObj;
	}
	
	@Override
	public void onSizeChanged(int idx, int dH) {
		owner.callback.onSizeChanged(idx, dH);
	}

	@Override
	public void onSizeChangedFlag(int idx, int dH, boolean flag) {
	}

	@Override
	public void onSizeChangedInView(int idx, int dH, View view) {
		owner.callback.onSizeChangedInView(idx, dH, view);
	}

}
