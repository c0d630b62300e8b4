/*
 * When run, starts the dialog's first splash animation; ConnectingDialog posts it to the first
 * splash view.
 */
package com.syvimex.oWireLessKB;

class StartFirstAnimationRunnable implements Runnable{
	final ConnectingDialog dialog;
	StartFirstAnimationRunnable(ConnectingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.splash1Animation.start();
	}
}
