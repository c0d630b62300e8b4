/*
 * Calls the activity's refreshSpassStatus each time it runs.
 */
package com.belvolor;

class StatusRefreshTask implements Runnable {
    final activity_main activity;

    StatusRefreshTask(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshSpassStatus();
    }
}
