/*
 * When run, starts the dialog's third splash animation; ConnectingDialog posts it to the third
 * splash view.
 */
package com.syvimex.oWireLessKB;

class StartThirdAnimationRunnable implements Runnable{
	final ConnectingDialog dialog;
	StartThirdAnimationRunnable(ConnectingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.splash3Animation.start();
	}
}
