/*
 * Timer task that calls onTapSequenceStep on the listener's activity; PadTouchListener runs it
 * every 10 ms after a second tap.
 */
package com.belvolor;

import java.util.TimerTask;

class DragTask extends TimerTask {
    final PadTouchListener owner;

    DragTask(PadTouchListener owner) {
        this.owner = owner;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        this.owner.activity.onTapSequenceStep();
    }
}
