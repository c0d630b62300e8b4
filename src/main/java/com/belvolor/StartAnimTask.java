package com.belvolor;

class StartAnimTask implements Runnable {
	
	final AccountPanel owner;

	StartAnimTask(final AccountPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Starts the owner's animation when this posted task runs.
		owner.animation.start();
	}

}
