/*
 * Handles the CANCEL button of the test mode dialog. Its empty body leaves test mode unchanged
 * while the button closes the dialog.
 */
package com.syvimex.AccountCtrl;

import android.content.DialogInterface;

class CancelNoOpListener implements DialogInterface.OnClickListener {
    final TestModeDialog dialog;

    CancelNoOpListener(TestModeDialog dialog1) {
        this.dialog = dialog1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
