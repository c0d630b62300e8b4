/*
 * Refreshes the activity's account-management fragment when run, and does nothing while that
 * reference is null.
 */
package com.belvolor;

class AccountListRefreshTask implements Runnable {
    final activity_main activity;

    AccountListRefreshTask(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.accountManageFragment != null) {
            activity.accountManageFragment.refresh();
        }
    }
}
