/*
 * Moves focus to the touched view and returns false, so the event still reaches the view's own
 * touch handling.
 */
package com.syvimex.AccountCtrl;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {

	final AccountListItemAdapter adapter;

	FocusTouchListener(AccountListItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		view.requestFocusFromTouch();
		return false;
	}
}
