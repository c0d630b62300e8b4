package com.belvolor;

class TabStatusHideScheduler implements Runnable {

	final TabSwitchListener owner;
	
	TabStatusHideScheduler(final TabSwitchListener owner) {
		this.owner = owner;
	}
	
	public void run() {
        // Removing first keeps at most one status hide pending, due 1000 ms later.
        owner.owner.mHandlerHideStatus.removeCallbacks(owner.owner.myRunHideStatus);
        owner.owner.mHandlerHideStatus.postDelayed(owner.owner.myRunHideStatus, 1000);
	}

}
