/*
 * When AccountSettings.enabled is set, starts the keyboard fragment's connection thread with true
 * and 0 if that fragment exists, then clears disconnectedOnPause; otherwise it does nothing.
 */
package com.belvolor;

class DelayedDisconnectRunner implements Runnable {
    final activity_main activity;

    DelayedDisconnectRunner(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AccountSettings.enabled) {
            if (activity.keyboardFragment != null) {
                activity.keyboardFragment.startConnectionThread(true, (byte) 0);
            }
            activity.disconnectedOnPause = false;
        }
    }
}
