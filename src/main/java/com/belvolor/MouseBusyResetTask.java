package com.belvolor;

/**
 * Started with each mouse move: lets the next move through once this one is under way.
 */
class MouseBusyResetTask implements Runnable {
    final PadActivity activity;

    MouseBusyResetTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mouseBusy = false;
    }
}
