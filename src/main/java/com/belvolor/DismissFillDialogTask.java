package com.belvolor;

/**
 * Runnable that closes the fill dialog; does nothing when none is open.
 */
class DismissFillDialogTask implements Runnable {
	final BrowserFragment fragment;
	DismissFillDialogTask(BrowserFragment e) {
		fragment = e;
	}

	@Override
	public void run () {
		fragment.dismissFillDialog ();
	}
}
