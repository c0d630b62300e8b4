package com.lantania;

import android.util.Log;
import android.view.View;

// 进程: 键点击监听器
class KeyClickListener implements View.OnClickListener {
	final KeyboardLayout keyboard;

	KeyClickListener(KeyboardLayout layout) {
		keyboard = layout;
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default: {
			// Clicks are dropped while a symbol-key press holds keyHeld. The key number is the
			// view id minus buttonIdBase.
			if (!keyboard.keyHeld) {
				keyboard.sendKey(view.getId() - keyboard.buttonIdBase);
				
				
				Log.d("keyboard","keyboard ButListener key sent");
			}
		}
		}
	}
}
