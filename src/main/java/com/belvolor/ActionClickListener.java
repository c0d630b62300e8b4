package com.belvolor;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	ActionClickListener(AccountContentView accountcontentview) {
		owner = accountcontentview;
	}

	/**
	 * Forwards the click to contentSelListener with fixed arguments.
	 */
	public void onClick(View view) {
		owner.contentSelListener.onData((byte) 3, "", false, (byte)-1);
	}

	final AccountContentView owner;
}
