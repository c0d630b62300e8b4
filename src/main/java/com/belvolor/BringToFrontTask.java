package com.belvolor;

/**
 * Runnable that raises the owner's content view above its siblings when it runs.
 */
class BringToFrontTask implements Runnable {

	final AccountPanel owner;

	BringToFrontTask(final AccountPanel owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.contentView.bringToFront();
	}

}
