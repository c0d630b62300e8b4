package com.belvolor;

import android.view.View;

class PanelExitClickListener implements View.OnClickListener {
	PanelExitClickListener(AccountContentView accountcontentview) {
		owner = accountcontentview;
	}

	/**
	 * Asks contentSelListener to close the panel (type 1).
	 */
	public void onClick(View view) {
		owner.contentSelListener.onData((byte) 1, "", false, (byte) -1);
	}

	final AccountContentView owner;
}
