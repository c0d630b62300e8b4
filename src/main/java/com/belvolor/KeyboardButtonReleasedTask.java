package com.belvolor;

/**
 * Shows the keyboard button as released.
 */
class KeyboardButtonReleasedTask implements Runnable {
    final PadActivity activity;

    KeyboardButtonReleasedTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.unhighlightKeyboardButton();
    }
}
