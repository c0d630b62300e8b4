package com.syvimex.AccountCtrl;

/**
 * Clears the swipe's move flag a moment after the release, so the tap the list reports for the
 * same gesture is still ignored by toggleChecked.
 */
class SwipeResetRunnable implements Runnable {
	final SwipeTouchListener owner;

	SwipeResetRunnable(SwipeTouchListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		owner.owner.swipeMoved = false;
	}
}
