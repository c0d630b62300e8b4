package com.belvolor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the left button of the pad.
 */
class LeftButtonTouchListener implements View.OnTouchListener {
    final PadActivity activity;

    LeftButtonTouchListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.handleLeftTouch(event);
    }
}
