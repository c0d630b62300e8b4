/*
 * Creates a new Timer, stores it in the layout's timer field, and schedules a
 * SoftKeyboardTimerTask.
 */
package com.lantania;

import java.util.Timer;

// 进程: Timer 启动器
class SoftKeyboardTimerStarter implements Runnable {
	final KeyboardLayout keyboard;

	SoftKeyboardTimerStarter(KeyboardLayout layout) {
		keyboard = layout;
	}
	@Override
	public void run() {
		// 50 毫秒后唤醒等待的线程
		keyboard.timer = new Timer();
		keyboard.timer.schedule(new SoftKeyboardTimerTask(this), 50L);
	}
}
