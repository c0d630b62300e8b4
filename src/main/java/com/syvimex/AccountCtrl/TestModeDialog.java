/*
 * Builds and shows a three-button dialog that offers to flip URL test mode, clear the test
 * settings, or cancel.
 */
package com.syvimex.AccountCtrl;

import com.syvimex.utility.DebugFlags;
import android.app.AlertDialog;

class TestModeDialog implements Runnable {
    final IdleTimerTask task;

    TestModeDialog(IdleTimerTask task1) {
        this.task = task1;
    }

    @Override
    public void run() {
        // The question follows the current DebugFlags.isTestMode value.
        String msg = DebugFlags.isTestMode ? "Disable URL test mode??" : "Enable URL test mode??";
        // setCancelable(false) stops back presses from closing the dialog, so one of the three
        // buttons must be chosen.
        new AlertDialog.Builder(this.task.listener.owner.context).setCancelable(false).setMessage(msg).setPositiveButton("YES", new TestModeYesListener(this)).setNeutralButton("CLEAR SETTINGS", new ClearSettingsListener(this)).setNegativeButton("CANCEL", new CancelNoOpListener(this)).create().show();
    }
}
