package com.belvolor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the keyboard button of the pad.
 */
class KeyboardButtonTouchListener implements View.OnTouchListener {
    final PadActivity activity;

    KeyboardButtonTouchListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.handleKeyboardTouch(event);
    }
}
