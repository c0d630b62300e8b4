/*
 * Handles a disconnect by logging it, telling the keyboard fragment to disconnect with true and
 * clearing disconnectedOnPause; keyboardFragment must be non-null.
 */
package com.belvolor;

import android.util.Log;

class DisconnectHandler implements DisconnectCallback {
    final activity_main activity;

    DisconnectHandler(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void onDisconnect() {
        Log.i(activity.TAG, "onDisconnect ");
        activity.keyboardFragment.disconnect(true);
        activity.disconnectedOnPause = false;
    }
}
