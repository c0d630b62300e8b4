package com.syvimex.AccountCtrl;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;

public interface ResultCallback {
	
	public void onBitmapResult(
			Bitmap bitmap, String colorStr, 
			ArrayList histRed, ArrayList histGreen, ArrayList histBlue, 
			ArrayList histAll);
	
	/**
	 * Same as onBitmapResult plus a flag saying whether the bitmap was transformed.
	 */
	public void onBitmapResultFlagged(
			Bitmap bitmap, String colorStr, boolean transformed,
			ArrayList histRed, ArrayList histGreen, ArrayList histBlue, 
			ArrayList histAll);

	public void onViewResult(View view, int action, String name, String type);
	
	public void onListsResult(ArrayList urls, ArrayList accounts);
	
}
