package com.belvolor;

/**
 * Shows the keyboard button as pressed.
 */
class KeyboardButtonPressedTask implements Runnable {
    final PadActivity activity;

    KeyboardButtonPressedTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.highlightKeyboardButton();
    }
}
