package com.belvolor;

/**
 * Shows the typed-key text views again as the settings ask.
 */
class AdLoadCallback implements Runnable {
    final PadActivity activity;

    AdLoadCallback(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshTextVisibility();
    }
}
