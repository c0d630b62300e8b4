/*
 * Runs on the controller's handler and shows the long-press overlay through showOverlay.
 */
package com.syvimex.AccountCtrl;

class ShowOverlayRunnable implements Runnable
{
    final LongPressTask task;

    ShowOverlayRunnable(final LongPressTask task) {this.task = task;}

    @Override
    public void run()
    {
        task.owner.owner.showOverlay();
    }
}
