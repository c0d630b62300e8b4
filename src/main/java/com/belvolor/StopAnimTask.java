/*
 * Runnable that stops the owner's animation and rewinds it to frame 0.
 */
package com.belvolor;

class StopAnimTask implements Runnable {

	final FloatingPanel owner;
	
	StopAnimTask(final FloatingPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.animation.stop();
		owner.animation.selectDrawable(0);
	}

}
