package com.belvolor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the right button of the pad.
 */
class RightButtonTouchListener implements View.OnTouchListener {
    final PadActivity activity;

    RightButtonTouchListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.handleRightTouchEvent(event);
    }
}
