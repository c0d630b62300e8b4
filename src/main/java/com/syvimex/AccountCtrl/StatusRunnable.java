package com.syvimex.AccountCtrl;

class StatusRunnable implements Runnable {
	
	final KeyboardVisibilityListener outer;
	
	StatusRunnable(KeyboardVisibilityListener handler) {
		this.outer = handler;
	}
	
	@Override
	public void run() {
		// Delivers the picked account in the flagged form (mode 0), with the notepad state as link.
		outer.owner.owner.dispatchResult(outer.owner.owner.selectedIndex, 0, outer.owner.owner.noteEnabled);
	}
}
