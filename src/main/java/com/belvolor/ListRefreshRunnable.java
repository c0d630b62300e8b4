/*
 * Runs on the main handler after a discovery pass to rebind the host adapter to the list. The
 * list, rows and refresh button are disabled during the rebind, then re-enabled and made visible.
 */
package com.belvolor;

import android.view.View;

class ListRefreshRunnable implements Runnable {
	ListRefreshRunnable(ServerListDialog dialog) {
		owner = dialog;
	}

	public void run() {
		owner.hostListView.setEnabled(false);
		owner.refreshButton.setClickable(false);
		owner.hostAdapter.setAllEnabled(false);
		// setAdapter makes the list rebuild its rows from hostAdapter's current data.
		owner.hostListView.setAdapter(owner.hostAdapter);
		owner.hostListView.setEnabled(true);
		owner.hostAdapter.setAllEnabled(true);
		owner.refreshButton.setClickable(true);
		owner.hostListView.setVisibility(View.VISIBLE);
	}

	final ServerListDialog owner;
}
