package com.belvolor;

import com.syvimex.oWireLessKB.DialogCallback;

/**
 * Handles dialog outcomes; cancel does nothing.
 */
class ExitConfirmCallback implements DialogCallback {

	final activity_main owner;
	
	ExitConfirmCallback(final activity_main owner) {
		this.owner = owner;
	}	
	
	@Override
	public void onCheckedChanged(boolean returnedBool) {
		// Inverted: a checked box ("don't show next time") turns the exit question off.
		Settings.setConfirmExit(!returnedBool);
		
	}

	@Override
	public void onConfirm() {
		owner.leaveApp();
	}

	@Override
	public void onCancel() {
	}
	
}
