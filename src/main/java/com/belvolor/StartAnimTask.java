/*
 * Runnable that starts the owner FloatingPanel's animation when it runs.
 */
package com.belvolor;

class StartAnimTask implements Runnable {
	
	final FloatingPanel owner;

	StartAnimTask(final FloatingPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.animation.start();
	}

}
