/*
 * Moves focus to any touched item view, then returns false so the touch is still processed
 * normally.
 */
package com.syvimex.AccountCtrl;

import android.view.MotionEvent;
import android.view.View;

class ItemTouchListener implements View.OnTouchListener {
	final AccountListAdapter owner;

	ItemTouchListener(AccountListAdapter accountListAdapter) {
		owner = accountListAdapter;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		v.requestFocusFromTouch();
		return false;
	}
}
