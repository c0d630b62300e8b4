/*
 * Timer task that, after the listener's delay, marks it timed out and posts its action.
 */
package com.syvimex.AccountCtrl;

import java.util.TimerTask;

class AdTimerTask extends TimerTask {
	
	final AdTimerListener owner;
	
	AdTimerTask(AdTimerListener owner) {
		this.owner = owner; 
	}
	
	@Override
	public void run() {
		owner.timedOut = true;
		owner.handler.post(owner.action);
	}
	
}
