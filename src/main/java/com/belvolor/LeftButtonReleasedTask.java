package com.belvolor;

/**
 * Shows the left button as released.
 */
class LeftButtonReleasedTask implements Runnable {
    final PadActivity activity;

    LeftButtonReleasedTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetLeftHighlight(activity.leftButton);
    }
}
