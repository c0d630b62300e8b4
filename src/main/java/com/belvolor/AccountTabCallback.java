package com.belvolor;

import android.graphics.Bitmap;
import android.view.View;

import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.AccountCtrl.ResultCallback;

import java.util.ArrayList;

/**
 * Hands an account used on the Account tab on: to the Keyboard tab, to the browser, or to the PC's one-key login.
 */
class AccountTabCallback implements ResultCallback {

	final AccountPageFragment owner;

	AccountTabCallback(AccountPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onBitmapResult(Bitmap icon, String title, ArrayList names,
			ArrayList contents, ArrayList flags, ArrayList indices) {
		((activity_main) owner.getActivity()).showKeyboardItems(title, names, contents, flags, indices);
	}

	@Override
	public void onBitmapResultFlagged(Bitmap icon, String title, boolean notScan,
			ArrayList names, ArrayList contents, ArrayList flags, ArrayList indices) {
		((activity_main) owner.getActivity()).showBrowserItems(title, names, contents, flags);
	}

	@Override
	public void onViewResult(View view, int error, String title, String body) {
		((activity_main) owner.getActivity()).displayText(body);
	}

	@Override
	public void onListsResult(ArrayList names, ArrayList values) {
		AccountCtrl.startSshLogin(owner.getActivity(), names, values);
	}
}
