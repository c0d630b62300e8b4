/*
 * Runs on the Timer's thread, so it posts ShowOverlayRunnable to the controller's handler instead
 * of touching views itself.
 */
package com.syvimex.AccountCtrl;

import java.util.TimerTask;

class LongPressTask extends TimerTask
{
    final TouchPadTouchListener owner;

    LongPressTask(final TouchPadTouchListener owner) {this.owner = owner;}

    @Override
    public void run()
    {
        owner.owner.handler.post(new ShowOverlayRunnable(this));
    }
}
