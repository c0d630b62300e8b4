package com.belvolor;

/**
 * Connects again after the connection was dropped while the app was paused.
 */
class ReconnectAfterPauseTask implements Runnable {
    final PadActivity activity;

    ReconnectAfterPauseTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connect();
    }
}
