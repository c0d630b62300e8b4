package com.syvimex.AccountCtrl;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

public interface ResultCallback {
	
	public void onBitmapResult(
			Bitmap icon, String title,
			ArrayList names, ArrayList values, ArrayList ids,
			ArrayList attributes);
	
	/**
	 * Same as onBitmapResult plus a flag: the account popup passes its notepad state, the other
	 * callers false.
	 */
	public void onBitmapResultFlagged(
			Bitmap icon, String title, boolean flag,
			ArrayList names, ArrayList values, ArrayList ids,
			ArrayList attributes);

	public void onViewResult(View view, int position, String title, String entry);
	
	public void onListsResult(ArrayList names, ArrayList values);
	
}
