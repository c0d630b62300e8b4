/*
 * Closes the change-password dialog without saving anything, hiding the soft keyboard first.
 */
package com.belvolor;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChangePasswordCancelListener implements View.OnClickListener {
    final AccountSettingsFragment owner;
    private final AlertDialog dialog;

    ChangePasswordCancelListener(AccountSettingsFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from confirmSnEdit, the field of the dialog opened last, and the
        // keyboard is hidden before the dialog is dismissed.
        imm.hideSoftInputFromWindow(owner.confirmSnEdit.getWindowToken(),0);
        dialog.dismiss();

    }
}
