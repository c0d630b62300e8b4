package com.belvolor;

class RedrawTask implements Runnable  {
	
	final activity_main owner;
	
	RedrawTask(final activity_main owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
        // Removing first keeps one pending tabRunnable, due 1000 ms later.
        owner.mHandlerHideStatus.removeCallbacks(owner.myRunHideStatus);
        owner.mHandlerHideStatus.postDelayed(owner.myRunHideStatus, 1000);
	}
}
