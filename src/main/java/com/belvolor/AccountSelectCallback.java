/*
 * Handles the account controller that the refresh button opens during a scan. A flagged bitmap
 * result shows the account's entries in the activity, logs each entry's name and flag, and loads
 * the first entry's content as a URL in the web view. Text results go to the activity's
 * displayText, and the other two callbacks do nothing.
 */
package com.belvolor;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.syvimex.AccountCtrl.ResultCallback;

import java.util.ArrayList;

class AccountSelectCallback implements ResultCallback {

	final UrlLoadClickListener owner;

	AccountSelectCallback(UrlLoadClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onBitmapResult(Bitmap icon, String title, ArrayList names,
			ArrayList contents, ArrayList flags, ArrayList indices) {
	}

	@Override
	public void onBitmapResultFlagged(Bitmap icon, String accName, boolean notScan,
			ArrayList names, ArrayList contents, ArrayList flags,
			ArrayList indices) {
		((activity_main)owner.owner.getActivity()).showBrowserItems(accName, names, contents, flags);
		Log.i("oWireLessKB", "Frag_AccMgrInterface.onWebClick, _accName=" + accName);
		// flags needs at least as many entries as names, or indexing throws. The entries' data
		// stays out of the log.
		for (int i = 0; i < names.size(); i++) {
			Log.i("oWireLessKB", "Data Item#=" + i + ", Title=" + names.get(i) +
					", Index=" + flags.get(i));
		}
		// load the first entry's URL
		if (contents.size() > 0) {
			// contents.get(0) must be a String or the cast throws; retryPending then lets
			// ScriptMessageListener fill the next password form it reports.
			owner.owner.webView.loadUrl((String) contents.get(0));
			owner.owner.retryPending = true;
		}
	}

	@Override
	public void onViewResult(View view, int error, String title, String body) {
		((activity_main)owner.owner.getActivity()).displayText(body);
	}

	@Override
	public void onListsResult(ArrayList names, ArrayList urls) {

	}
}
