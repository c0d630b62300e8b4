/*
 * When run, starts the dialog's second splash animation; ConnectingDialog posts it to the second
 * splash view.
 */
package com.syvimex.oWireLessKB;

class StartSecondAnimationRunnable implements Runnable{
	final ConnectingDialog dialog;
	StartSecondAnimationRunnable(ConnectingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.splash2Animation.start();
	}
	
}
