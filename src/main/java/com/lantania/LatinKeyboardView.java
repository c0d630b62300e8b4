package com.lantania;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

public class LatinKeyboardView extends KeyboardView {

	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean onLongPress(Keyboard.Key key) {
		// Long-pressing a key whose first code is KEYCODE_CANCEL sends code -100 to the listener and
		// marks the press handled.
		if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
			// Trigger the generation of a self defined event
			getOnKeyboardActionListener().onKey(-100, null);
			return true;
		} else {
			return super.onLongPress(key);
		}
	}

}
