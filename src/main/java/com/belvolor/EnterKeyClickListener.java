/*
 * Turns a click on its view into one call on the owning account view's contentSelListener. The
 * empty text, the false flag and the -1 are passed unchanged.
 */
package com.belvolor;

import android.view.View;

class EnterKeyClickListener implements View.OnClickListener {
	EnterKeyClickListener(AccountContentView accountcontentview) {
		owner = accountcontentview;
	}

	/**
	 * Asks contentSelListener to send Enter (type 3).
	 */
	public void onClick(View view) {
		owner.contentSelListener.onData((byte) 3, "", false, (byte)-1);
	}

	final AccountContentView owner;
}
