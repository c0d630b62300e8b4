/*
 * Closes the server list popup when its background layout is tapped, through the dialog's own
 * dismiss cleanup.
 */
package com.belvolor;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	DismissClickListener(ServerListDialog dialog) {
		owner = dialog;
	}

	public void onClick(View view) {
		owner.dismiss();
	}

	final ServerListDialog owner;
}
