/*
 * A ValueEntryListener that ignores every entered index and string.
 */
package com.syvimex.AccountCtrl;

class NoOpStringListener implements ValueEntryListener {

	@Override
	public void onValueEntered(int index, String str) {
	}

}
