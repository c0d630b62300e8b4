package com.belvolor;

/**
 * Shows the right button as pressed.
 */
class RightButtonPressedTask implements Runnable {
    final PadActivity activity;

    RightButtonPressedTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.highlightRightButton(activity.rightButton);
    }
}
