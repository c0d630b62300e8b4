/*
 * Runnable that raises the owner panel's floating view above its sibling views when run.
 */
package com.belvolor;

class BringToFrontTask implements Runnable {

	final FloatingPanel owner;

	BringToFrontTask(final FloatingPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.floatingView.bringToFront();
	}

}
