package com.belvolor;

/**
 * Postpones myRunHideStatus so it runs 1000 ms after the latest call.
 */
class CallbackRescheduler implements Runnable {
    final activity_main activity;

    CallbackRescheduler(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Removing before posting keeps at most one pending myRunHideStatus, so repeated calls keep
        // pushing it back.
        activity.mHandlerHideStatus.removeCallbacks(activity.myRunHideStatus);
        activity.mHandlerHideStatus.postDelayed(activity.myRunHideStatus, 1000);
    }
}
