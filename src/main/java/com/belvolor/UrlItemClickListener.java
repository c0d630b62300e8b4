package com.belvolor;

/**
 * Connects to the saved PC when the app starts with Wi-Fi up.
 */
class UrlItemClickListener implements Runnable {
    final PadActivity activity;

    UrlItemClickListener(PadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.connect();
    }
}
