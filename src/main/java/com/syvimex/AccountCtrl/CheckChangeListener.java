/*
 * Passes each swipe state change on the add page to the add adapter as that row's expanded flag.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class CheckChangeListener implements SwipeListener {
	final AccountCtrl owner;

	CheckChangeListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onSwipeStateChanged(View view, int position, boolean checked) {
		owner.addAdapter.setExpanded(position, checked);
	}

	
}
