/*
 * Runs on the Timer thread when a press is held for ten seconds. It marks the next touch as
 * consumed and posts TestModeDialog to the listener's handler, so the dialog is built on that
 * handler's thread.
 */
package com.syvimex.AccountCtrl;

import java.util.TimerTask;

class IdleTimerTask extends TimerTask {
    final IdleTouchListener listener;

    IdleTimerTask(IdleTouchListener listener1) {
        this.listener = listener1;
    }

    @Override
    public void run() {
        this.listener.consumeTouch = true;
        this.listener.handler.post(new TestModeDialog(this));
    }
}
