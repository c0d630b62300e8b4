/*
 * A ResultCallback whose four callbacks all do nothing. It serves where a callback object is
 * required but bitmap, list and view results need no reaction.
 */
package com.syvimex.AccountCtrl;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

class EmptyAccountListener implements ResultCallback {
	final AccountCtrl owner;

	EmptyAccountListener(AccountCtrl ui) {
		owner = ui;
	}

	/**
	 * The bitmap, title and lists are neither read nor changed.
	 */
	@Override
	public void onBitmapResult(Bitmap bitmap, String title, ArrayList titles,
			ArrayList entries, ArrayList noteTypes, ArrayList lockedStates) {
	}

	@Override
	public void onBitmapResultFlagged(Bitmap bitmap, String title, boolean result,
			ArrayList titles, ArrayList entries, ArrayList noteTypes, ArrayList lockedStates) {
	}

	@Override
	public void onListsResult(ArrayList titles, ArrayList entries) {
	}

	@Override
	public void onViewResult(View view, int position, String title, String entry) {
	}

}
