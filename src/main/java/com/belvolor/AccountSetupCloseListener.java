/*
 * Returns from the account setup screen to the main setup screen when its CloseListener fires.
 */
package com.belvolor;

import android.app.FragmentTransaction;

class AccountSetupCloseListener implements CloseListener {
    final activity_main activity;

    AccountSetupCloseListener(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {

        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        // One transaction hides the keyboard, browser, account-management, backup and all four
        // setup sub-screens, and shows only setupFragment.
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
        // Applies the committed transaction at once, so the switch is done before onClose returns.
        activity.getFragmentManager().executePendingTransactions();
    }
}
