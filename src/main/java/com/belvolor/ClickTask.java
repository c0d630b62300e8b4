/*
 * Timer task that calls onFirstTapUp on the listener's activity each time its timer fires.
 */
package com.belvolor;

import java.util.TimerTask;

class ClickTask extends TimerTask {
    final PadTouchListener owner;

    ClickTask(PadTouchListener owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.owner.activity.onFirstTapUp();
    }
}
