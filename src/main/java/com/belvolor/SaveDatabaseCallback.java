/*
 * Handles the outcome of a save. On success it inserts a record for the page title and fill URL,
 * saves the account with the last favicon or the default list icon, and saves the favicon.
 */
package com.belvolor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.syvimex.oCtsBrowser.SaveResultListener;
import com.syvimex.sPass.R;

class SaveDatabaseCallback implements SaveResultListener {

	final BrowserFragment owner;

	SaveDatabaseCallback(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onSaveResult(String title, boolean success) {
		if(success) {
			Log.i(owner.logTag, String.format("Save database begin ..."));
			owner.pageTitle = title;

			owner.appHelper.insertRecord(0l, owner.pageTitle, owner.fillUrl, 0l, "strInputData");
			if(owner.lastIcon == null){
				// Without a stored favicon the default list_icon is used, and the account
				// fragment's accountCtrl is set to null.
				Bitmap icon = BitmapFactory.decodeResource(owner.getResources(), R.drawable.list_icon);
				owner.browserController.saveAccount(title, icon);
				((activity_main)owner.getActivity()).accountManageFragment.accountCtrl = null;
			}else{
				owner.browserController.saveAccount(title, owner.lastIcon);
			}
			Log.i(owner.logTag, String.format("Save database end " + "\n _requestURL_Title : [%s];\n _requestURL_Result : [%s]\n strInputData : [%s]", owner.pageTitle, owner.fillUrl, "strInputData"));
			owner.saveFavicon();

		}
		// Runs on success and failure alike, so the controller's data is gone after any save
		// result.
		owner.browserController.clearData();
	}
}
