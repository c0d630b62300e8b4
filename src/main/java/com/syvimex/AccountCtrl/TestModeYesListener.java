package com.syvimex.AccountCtrl;

import android.content.DialogInterface;

/**
 * Toggles test mode. Indices show only while it is on.
 */
class TestModeYesListener implements DialogInterface.OnClickListener {
    final TestModeDialog dialog;

    TestModeYesListener(TestModeDialog dialog1) {
        this.dialog = dialog1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (AccountCtrl.isTestMode) {
            AccountCtrl.isTestMode = false;
            this.dialog.task.listener.owner.listAdapter.setShowIndex(false);
        } else {
            AccountCtrl.isTestMode = true;
            this.dialog.task.listener.owner.setupTestMode();
            this.dialog.task.listener.owner.listAdapter.setShowIndex(true);
        }
        // Swiping on the test list follows the new mode.
        this.dialog.task.listener.owner.testSwipeController.setSwipeEnabled(AccountCtrl.isTestMode);
        this.dialog.task.listener.owner.listAdapter.notifyDataSetChanged();
    }
}
