/*
 * Click listener that sends one fixed event to the owner's contentSelListener: code 4, an empty
 * string, false and -1.
 */
package com.belvolor;

import android.view.View;

class KeyClickListener implements View.OnClickListener {
	
	final AccountContentView owner;
	
	KeyClickListener(final AccountContentView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.contentSelListener.onData((byte) 4, "", false, (byte) -1);
	}

}
