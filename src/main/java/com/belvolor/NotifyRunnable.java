/*
 * Posted by FoundCallback; it asks the dialog to merge and redraw its host list on the UI thread.
 */
package com.belvolor;

class NotifyRunnable implements Runnable {
	NotifyRunnable(FoundCallback foundCallback) {
		owner = foundCallback;
	}

	public void run() {
		owner.owner.updateListOnUi();
	}

	final FoundCallback owner;
}
