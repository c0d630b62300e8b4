/*
 * Notifies one thread waiting on the layout's lock, holding that lock as notify requires.
 */
package com.lantania;

import java.util.TimerTask;

// 进程: Timer 定时任务
class SoftKeyboardTimerTask extends TimerTask {
	final SoftKeyboardTimerStarter starter;

	SoftKeyboardTimerTask(SoftKeyboardTimerStarter owner) {
		starter = owner;
	}
	@Override
	public void run() {
		synchronized (starter.keyboard.lock) {
			starter.keyboard.lock.notify();
		}
	}
}
