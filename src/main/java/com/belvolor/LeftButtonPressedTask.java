package com.belvolor;

/**
 * Shows the left button as pressed.
 */
class LeftButtonPressedTask implements Runnable {
    final PadActivity activity;

    LeftButtonPressedTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.highlightLeftButton(activity.leftButton);
    }
}
