package com.belvolor;

/**
 * Shows the typed-key text views again as the settings ask.
 */
class KeyTextShowTask implements Runnable {
    final PadActivity activity;

    KeyTextShowTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshTextVisibility();
    }
}
