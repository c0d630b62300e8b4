package com.belvolor;

import android.view.View;

class TabKeyClickListener implements View.OnClickListener {
	TabKeyClickListener(AccountContentView accountcontentview) {
		owner = accountcontentview;
	}

	/**
	 * Asks contentSelListener to send Tab (type 2).
	 */
	public void onClick(View view) {
		owner.contentSelListener.onData((byte) 2, "", false, (byte) -1);
	}

	final AccountContentView owner;
}
