package com.belvolor;

/**
 * Shows the right button as pressed.
 */
class ItemLongTapListener implements Runnable {
    final PadActivity activity;

    ItemLongTapListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.highlightRightButton(activity.rightButton);
    }
}
