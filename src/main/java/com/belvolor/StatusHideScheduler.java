package com.belvolor;

class StatusHideScheduler implements Runnable  {
	
	final activity_main owner;
	
	StatusHideScheduler(final activity_main owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
        // Removing first keeps one pending status hide, due 1000 ms later.
        owner.mHandlerHideStatus.removeCallbacks(owner.myRunHideStatus);
        owner.mHandlerHideStatus.postDelayed(owner.myRunHideStatus, 1000);
	}
}
