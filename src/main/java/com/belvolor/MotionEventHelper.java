package com.belvolor;

import android.view.MotionEvent;

/**
 * Multi-touch access to a MotionEvent, for the touch pad and the mouse buttons.
 */
class MotionEventHelper {

    static boolean isMultiTouchSupported() {
        return true;
    }

    static int getPointerCount(MotionEvent event) {
        return event.getPointerCount();
    }

    static int getPointerId(MotionEvent event, int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }

    static int findPointerIndex(MotionEvent event, int pointerId) {
        return event.findPointerIndex(pointerId);
    }

    static float getX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    static float getY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
