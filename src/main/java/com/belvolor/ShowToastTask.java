package com.belvolor;

import android.widget.Toast;

/**
 * Shows a message from a worker thread; posted with runOnUiThread.
 */
class ShowToastTask implements Runnable {
    final PadActivity activity;
    private final String msg;

    ShowToastTask(PadActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(activity.context, msg, Toast.LENGTH_SHORT).show();
    }
}
