package com.belvolor;

/**
 * Connects to the saved PC when the app starts with Wi-Fi up.
 */
class StartupConnectTask implements Runnable {
    final PadActivity activity;

    StartupConnectTask(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connect();
    }
}
