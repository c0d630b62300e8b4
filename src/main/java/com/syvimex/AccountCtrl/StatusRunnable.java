package com.syvimex.AccountCtrl;

class StatusRunnable implements Runnable {
	
	final StatusHandler outer;
	
	StatusRunnable(StatusHandler handler) {
		this.outer = handler;
	}
	
	@Override
	public void run() {
		// Re-applies the target's saved value, index and state through refresh.
		outer.owner.target.refresh(outer.owner.target.savedValue, outer.owner.target.savedIndex, outer.owner.target.savedState);
	}
}
