package com.syvimex.AccountCtrl;

import android.view.View;

/**
 * No-op stub for SwipeListener.
 * Methods have empty bodies.
 */
class NoOpSwipeListener implements SwipeListener {
	
	final SwipeController owner;
	
	NoOpSwipeListener(SwipeController owner) {
		this.owner = owner;
	}
	
	/**
	 * Default listener, so swipe state changes can be reported without a null check.
	 */
	@Override
	public void onSwipeStateChanged(View view, int position, boolean swiping) {}

}
