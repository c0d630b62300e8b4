package com.belvolor;

/**
 * Refreshes the account list, if that fragment has been created yet.
 */
class PendingCallbackRunner implements Runnable {
    final activity_main activity;

    PendingCallbackRunner(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.accountManageFragment != null) {
            activity.accountManageFragment.refresh();
        }
    }
}
