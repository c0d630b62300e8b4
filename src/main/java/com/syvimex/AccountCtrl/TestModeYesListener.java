/*
 * Handles YES in the test mode dialog by flipping the static DebugFlags.isTestMode. Turning it on
 * loads the test URLs and shows row indexes; turning it off hides the indexes.
 */
package com.syvimex.AccountCtrl;

import com.syvimex.utility.DebugFlags;
import android.content.DialogInterface;

class TestModeYesListener implements DialogInterface.OnClickListener {
    final TestModeDialog dialog;

    TestModeYesListener(TestModeDialog dialog1) {
        this.dialog = dialog1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (DebugFlags.isTestMode) {
            DebugFlags.isTestMode = false;
            this.dialog.task.listener.owner.listAdapter.setShowIndex(false);
        } else {
            DebugFlags.isTestMode = true;
            this.dialog.task.listener.owner.loadTestUrls();
            this.dialog.task.listener.owner.listAdapter.setShowIndex(true);
        }
        // editSwipe stays null until a detail page has been built; once it exists, its swipe
        // follows test mode.
        if (this.dialog.task.listener.owner.editSwipe != null)
            this.dialog.task.listener.owner.editSwipe.setSwipeEnabled(DebugFlags.isTestMode);
        // Redraws the list so the index change shows at once.
        this.dialog.task.listener.owner.listAdapter.notifyDataSetChanged();
    }
}
