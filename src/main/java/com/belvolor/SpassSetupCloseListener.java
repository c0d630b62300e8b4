/*
 * Returns from the sPass setup screen to setupFragment, and hides every other listed fragment,
 * including the keyboard, browser, account-management and backup screens.
 */
package com.belvolor;

import android.app.FragmentTransaction;

class SpassSetupCloseListener implements CloseListener {
    final activity_main activity;

    SpassSetupCloseListener(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {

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
        transaction.commit();
        // Forces the committed change to run now instead of on a later pass of the main thread.
        activity.getFragmentManager().executePendingTransactions();
    }
}
