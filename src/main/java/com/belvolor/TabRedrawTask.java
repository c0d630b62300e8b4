package com.belvolor;

class TabRedrawTask implements Runnable {

	final TabSwitchListener owner;
	
	TabRedrawTask(final TabSwitchListener owner) {
		this.owner = owner;
	}
	
	public void run() {
        // Removing first keeps at most one tabRunnable pending, due 1000 ms later.
        owner.owner.tabHandler.removeCallbacks(owner.owner.tabRunnable);
        owner.owner.tabHandler.postDelayed(owner.owner.tabRunnable, 1000);
	}

}
