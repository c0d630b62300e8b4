package com.syvimex.AccountCtrl;

import android.view.View;

class GridItemListener implements SizeChangeListener {
	final AccountCtrl owner;
	
	GridItemListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onSizeChanged(int idx, int dH) {
    	// dH is used as the row index to insert at; idx is ignored.
    	owner.addAdapter.insertRow(dH, "", "");
    	owner.addAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSizeChangedFlag(int idx, int dH, boolean flag) {
	}

	@Override
	public void onSizeChangedInView(int idx, int dH, View view) {
		owner.addSwipe.toggleItem(dH, view);
	}

}
