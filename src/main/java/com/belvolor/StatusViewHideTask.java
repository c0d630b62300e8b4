/*
 * Runnable that makes the status view of the activity's spassAccountLayout invisible; the view
 * keeps its layout space.
 */
package com.belvolor;

import android.view.View;

class StatusViewHideTask implements Runnable {
	
	final activity_main owner;
	
	StatusViewHideTask(final activity_main owner) {
		this.owner = owner;
	}	
	
	@Override
	public void run() {
		owner.spassAccountLayout.statusView.setVisibility(View.INVISIBLE);
	}
	
}
