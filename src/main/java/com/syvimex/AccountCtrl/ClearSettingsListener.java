/*
 * Handles CLEAR SETTINGS in the test mode dialog. It resets the URL test preferences through
 * UrlTestAdapter and moves the selected test URL back to index 0.
 */
package com.syvimex.AccountCtrl;

import android.content.DialogInterface;

class ClearSettingsListener implements DialogInterface.OnClickListener {
    final TestModeDialog dialog;

    ClearSettingsListener(TestModeDialog dialog1) {
        this.dialog = dialog1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UrlTestAdapter.resetPreferences(this.dialog.task.listener.owner.context);
        AccountCtrl.selectedUrlIndex = 0;
    }
}
