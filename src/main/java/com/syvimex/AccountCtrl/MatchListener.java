/*
 * Performs the chosen match action on a search match after translating the displayed index to the
 * stored index.
 */
package com.syvimex.AccountCtrl;

import android.util.Log;

class MatchListener implements ItemSelectListener {
	final AccountCtrl owner;
	
	MatchListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onItemSelected(int index, int matchAction) {
		Log.w("oWireLessKB", "OnMatch(pos, matchIdx)=("+index+", "+matchAction+")");
		int storeIndex = owner.listAdapter.getOriginalPosition(index);
		switch (matchAction) {
		case 0:
			owner.checkLogin(storeIndex);
			break;
		case 1:
			owner.openEntry(storeIndex, 1);
			break;
		case 2:
			owner.openEntry(storeIndex, 0);
			break;
		case 3:
			// Removal confirmation receives the displayed index, not storeIndex.
			owner.confirmRemove(index);
			break;
		}	
	}

}
