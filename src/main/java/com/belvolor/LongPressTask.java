/*
 * Timer task that calls onFirstTapDown on the listener's activity; it is scheduled when a quick
 * tap ends a short throttled scroll.
 */
package com.belvolor;

import java.util.TimerTask;

class LongPressTask extends TimerTask {
    final PadTouchListener owner;

    LongPressTask(PadTouchListener owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.owner.activity.onFirstTapDown();
    }
}
