/*
 * On a scan request, logs it and starts the zxing CaptureActivity for a result with request code
 * 1, which comes back to the activity's result handler.
 */
package com.belvolor;

import android.content.Intent;
import android.util.Log;

import com.google.zxing.client.android.CaptureActivity;

class QrScanLauncher implements QrScanCallback {
    final activity_main activity;

    QrScanLauncher(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void onScan() {
        Log.i(activity.TAG, "onOnQrCodeScrean ");
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
