package com.belvolor;

/**
 * Shows the keyboard button as released.
 */
class KeyboardButtonUpTask implements Runnable {
    final PadActivity activity;

    KeyboardButtonUpTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.unhighlightKeyboardButton();
    }
}
