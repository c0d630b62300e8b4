package com.belvolor;

/**
 * Posted 5 s after the last key: clears the typed-key text on the pad.
 */
class KeyTextClearTask implements Runnable {
    final PadActivity activity;

    KeyTextClearTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clearText();
        activity.hiddenTextView.setText("");
    }
}
