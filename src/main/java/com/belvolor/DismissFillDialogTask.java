/*
 * Runnable wrapper that lets a handler call the fragment's dismissFillDialog later.
 */
package com.belvolor;

class DismissFillDialogTask implements Runnable {
	final BrowserFragment fragment;
	DismissFillDialogTask(BrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run () {
		fragment.dismissFillDialog ();
	}
}
