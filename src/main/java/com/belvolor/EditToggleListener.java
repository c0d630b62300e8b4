package com.belvolor;

/**
 * Shows the right button as released.
 */
class EditToggleListener implements Runnable {
    final PadActivity activity;

    EditToggleListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetRightHighlight(activity.rightButton);
    }
}
