package com.belvolor;

/**
 * Shows the keyboard button as pressed.
 */
class SshResultAdapter implements Runnable {
    final PadActivity activity;

    SshResultAdapter(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.highlightKeyboardButton();
    }
}
