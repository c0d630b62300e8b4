package com.belvolor;

class TabRedrawTask implements Runnable {

	final TabSwitchListener owner;
	
	TabRedrawTask(final TabSwitchListener owner) {
		this.owner = owner;
	}
	
	public void run() {
        // Removing first keeps at most one tabRunnable pending, due 1000 ms later.
        owner.owner.mHandlerHideStatus.removeCallbacks(owner.owner.myRunHideStatus);
        owner.owner.mHandlerHideStatus.postDelayed(owner.owner.myRunHideStatus, 1000);
	}

}
