package com.belvolor;

import android.util.Log;

/**
 * Resets the keyboard and disconnect flag without starting a reconnect.
 */
class DisconnectHandler implements DisconnectCallback {
    final activity_main activity;

    DisconnectHandler(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void handleDisconnect() {
        Log.i(activity.logTag, "onDisconnect ");
        activity.keyboardFragment.setActive(true);
        activity.wasDisconnected = false;
    }
}
