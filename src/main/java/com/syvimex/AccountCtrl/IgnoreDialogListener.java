/*
 * Dialog button handler whose click does nothing, so the dialog simply closes.
 */
package com.syvimex.AccountCtrl;

import android.content.DialogInterface;

class IgnoreDialogListener implements DialogInterface.OnClickListener {
    final AccountCtrl owner;

    IgnoreDialogListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
