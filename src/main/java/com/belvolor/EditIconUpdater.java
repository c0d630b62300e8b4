package com.belvolor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the keyboard button of the pad.
 */
class EditIconUpdater implements View.OnTouchListener {
    final PadActivity activity;

    EditIconUpdater(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.handleKeyboardTouch(event);
    }
}
