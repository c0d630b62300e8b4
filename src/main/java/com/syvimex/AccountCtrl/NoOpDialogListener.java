/*
 * Dialog button handler with an empty body, so pressing the button only closes the dialog.
 */
package com.syvimex.AccountCtrl;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final AccountCtrl owner;

    NoOpDialogListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void onClick(DialogInterface dlgInterface, int btnIndex) {
    }
}
