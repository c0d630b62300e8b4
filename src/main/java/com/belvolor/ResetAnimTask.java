/*
 * Runnable that stops the owner's animation and shows its first frame again.
 */
package com.belvolor;

class ResetAnimTask implements Runnable {
	
	final FloatingPanel owner;
	
	ResetAnimTask(final FloatingPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.animation.stop();
        owner.animation.selectDrawable(0);
	}
	
}
