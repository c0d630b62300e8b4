/*
 * Handles the refresh icon. While the app is both locked and connected, it only shows the
 * refersh_msg_disconnect toast. Otherwise it empties the lists and restarts discovery.
 */
package com.belvolor;

import android.view.View;

import com.syvimex.sPass.R;

class RefreshClickListener implements View.OnClickListener {
	RefreshClickListener(ServerListDialog dialog) {
		owner = dialog;
	}

	public void onClick(View view) {
		if (owner.app.isLocked() && owner.app.isConnected())
			owner.showToast(owner.context
					.getString(R.string.refersh_msg_disconnect));
		else
			owner.startRefresh();
	}

	final ServerListDialog owner;
}
