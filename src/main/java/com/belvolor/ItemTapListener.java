package com.belvolor;

/**
 * Shows the left button as released.
 */
class ItemTapListener implements Runnable {
    final PadActivity activity;

    ItemTapListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetLeftHighlight(activity.leftButton);
    }
}
