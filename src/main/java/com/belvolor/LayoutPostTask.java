/*
 * Runnable that defers the label layout by posting a PositionViewsTask to the owner's container.
 */
package com.belvolor;

class LayoutPostTask implements Runnable {

	final FloatingPanel owner;
	
	LayoutPostTask(final FloatingPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.container.post(new PositionViewsTask(LayoutPostTask.this));
	}
	
}
