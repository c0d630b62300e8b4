/*
 * Default count listener the adapter holds until setCountListener replaces it; ignores every
 * update.
 */
package com.syvimex.AccountCtrl;

class NoOpCountListener implements CountListener {
	
	final UrlTestAdapter adapter;
	
	NoOpCountListener(UrlTestAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onCountChanged(int testedCount, int checkedCount) {}

}
