package com.belvolor;

/**
 * Shows the right button as released.
 */
class RightButtonUpTask implements Runnable {
    final PadActivity activity;

    RightButtonUpTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetRightHighlight(activity.rightButton);
    }
}
