/*
 * When the backup screen finishes, returns to the main setup screen by showing setupFragment and
 * hiding every other fragment listed here, backup included.
 */
package com.belvolor;

import android.app.FragmentTransaction;

class BackupFinishListener implements OnFinishListener {
    final activity_main activity;

    BackupFinishListener(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {

        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        transaction.hide(activity.keyboardFragment)
                .hide(activity.browserFragment)
                .hide(activity.accountManageFragment)
                .show(activity.setupFragment)
                .hide(activity.setupGeneralFragment)
                .hide(activity.setupSpassFragment)
                .hide(activity.setupBrowserFragment)
                .hide(activity.setupAccountFragment)
                .hide(activity.backupFragment);
        // Committing only schedules the change; the executePendingTransactions call right after
        // applies it before onFinish returns.
        transaction.commit();
        activity.getFragmentManager().executePendingTransactions();
    }
}
