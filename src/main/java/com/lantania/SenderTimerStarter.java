/*
 * Creates a new Timer, stores it in the sender's timer field, and schedules SenderTimerTask 50 ms
 * ahead.
 */
package com.lantania;

import java.util.Timer;

// 定时器启动器
class SenderTimerStarter implements Runnable {
	final KeyEventSender sender;

	// 构造
	SenderTimerStarter(KeyEventSender owner) {
		sender = owner;
	
	}
	@Override
	public void run() {
		sender.timer = new Timer();
		sender.timer.schedule(new SenderTimerTask(this), 50L);
	}
}
