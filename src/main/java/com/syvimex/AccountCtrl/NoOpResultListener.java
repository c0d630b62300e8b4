package com.syvimex.AccountCtrl;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

/**
 * Default ResultCallback that ignores every result, so callers can report results without checking
 * for a listener.
 */
class NoOpResultListener implements ResultCallback {
	
	final AccountPopup owner;
	
	NoOpResultListener(AccountPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onBitmapResult(
			Bitmap bitmap, String colorStr, 
			ArrayList histRed, ArrayList histGreen, ArrayList histBlue, 
			ArrayList histAll) {}
	
	@Override
	public void onBitmapResultFlagged(
			Bitmap bitmap, String colorStr, boolean transformed,
			ArrayList histRed, ArrayList histGreen, ArrayList histBlue, 
			ArrayList histAll) {}

	@Override
	public void onViewResult(View view, int action, String name, String type) {}
	
	@Override
	public void onListsResult(ArrayList urls, ArrayList accounts) {}

}
