package com.belvolor;

/**
 * Shows the right button as released.
 */
class RightButtonReleasedTask implements Runnable {
    final PadActivity activity;

    RightButtonReleasedTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetRightHighlight(activity.rightButton);
    }
}
