/*
 * Callback receiving the tested and checked item totals after either changes.
 */
package com.syvimex.AccountCtrl;

public interface CountListener {
	
	public void onCountChanged(int testedCount, int checkedCount);

}
