/*
 * Result callback that discards every result: all four methods have empty bodies, and the stored
 * owner is not read in this class.
 */
package com.syvimex.AccountCtrl;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

class NoOpResultListener implements ResultCallback {
	
	final AccountPopup owner;
	
	NoOpResultListener(AccountPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onBitmapResult(
			Bitmap icon, String title,
			ArrayList names, ArrayList values, ArrayList ids,
			ArrayList attributes) {}
	
	/**
	 * The flagged variant is ignored too, so the flag is dropped along with the lists.
	 */
	@Override
	public void onBitmapResultFlagged(
			Bitmap icon, String title, boolean flag,
			ArrayList names, ArrayList values, ArrayList ids,
			ArrayList attributes) {}

	@Override
	public void onViewResult(View view, int position, String title, String entry) {}
	
	@Override
	public void onListsResult(ArrayList names, ArrayList values) {}

}
