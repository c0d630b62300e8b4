package com.belvolor;

/**
 * Connects again after the connection was dropped while the app was paused.
 */
class TestModeYesListener implements Runnable {
    final PadActivity activity;

    TestModeYesListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connect();
    }
}
