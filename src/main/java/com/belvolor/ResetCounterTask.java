/*
 * Runnable that sets the activity's nBackLeaveAppcount counter back to zero.
 */
package com.belvolor;

class ResetCounterTask implements Runnable {
	
	final activity_main owner;
	
	ResetCounterTask(final activity_main owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.nBackLeaveAppcount = 0;	
	}
}
