/*
 * Refresh button handler. With no scan in progress it reloads currentUrl in the web view; during a
 * scan it opens the account controller at the refresh button, wired to AccountSelectCallback and
 * AccountStateListener.
 */
package com.belvolor;

import android.view.View;

import com.syvimex.AccountCtrl.AccountCtrl;

class UrlLoadClickListener implements View.OnClickListener {

	final BrowserFragment owner;

	UrlLoadClickListener(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!((activity_main)owner.getActivity()).scanInProgress) {
			if (owner.currentUrl.equals("http://www.google.com")) {
				owner.webView.loadUrl("http://www.google.com");
			} else {
				owner.webView.loadUrl(owner.currentUrl);
			}
		} else {
			if (((activity_main)owner.getActivity()).accountManageFragment != null) {
				AccountCtrl accountController = ((activity_main) owner
						.getActivity()).accountManageFragment.accountCtrl;
				// Nothing happens if accountCtrl is null, for example after SaveDatabaseCallback
				// cleared it.
				if (accountController != null) {
					// Callbacks are set before showAt so the results of this popup reach them.
					accountController.setResultCallback(new AccountSelectCallback(this));
					accountController.setFlagListener(new AccountStateListener(this));
					accountController.showAt(owner.refreshButton);
				}
			}
		}
	}
}
