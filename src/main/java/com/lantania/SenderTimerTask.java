/*
 * Wakes one thread waiting on the sender's waitLock, ending the pause in waitForTimer.
 */
package com.lantania;

import java.util.TimerTask;

class SenderTimerTask extends TimerTask {
	final SenderTimerStarter starter;

	SenderTimerTask(SenderTimerStarter owner) {
		starter = owner;
	}
	@Override
	public void run() {
		synchronized (starter.sender.waitLock) {
			starter.sender.waitLock.notify();
		}
	}
}
