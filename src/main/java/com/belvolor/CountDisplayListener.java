package com.belvolor;

/**
 * Shows the keyboard button as released.
 */
class CountDisplayListener implements Runnable {
    final PadActivity activity;

    CountDisplayListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.unhighlightKeyboardButton();
    }
}
