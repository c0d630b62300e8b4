/*
 * Checks the change-password dialog when OK is tapped and stores the new serial number once the
 * old, new and confirmation entries pass.
 */
package com.belvolor;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syvimex.sPass.R;

class ChangePasswordConfirmListener implements View.OnClickListener {
    final AccountSettingsFragment owner;
    private final AlertDialog dialog;

    ChangePasswordConfirmListener(AccountSettingsFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String text1 = owner.oldSnEdit.getText().toString();
        String text2 = owner.newSnEdit.getText().toString();
        String text3 = owner.confirmSnEdit.getText().toString();
        // Every field is checked before deciding, so all empty fields get the hint in the same
        // tap.
        boolean mistake = false;
        if (text1.length() == 0) {
            owner.oldSnEdit.setHint(owner.getString(R.string.cannotEmpty));
            mistake = true;
        }
        if (text2.length() == 0) {
            owner.newSnEdit.setHint(owner.getString(R.string.cannotEmpty));
            mistake = true;
        }
        if (text3.length() == 0) {
            owner.confirmSnEdit.setHint(owner.getString(R.string.cannotEmpty));
            mistake = true;
        }
        if (!mistake) {
            // The old entry must equal the stored serial number exactly; otherwise it is cleared
            // and shows password_fail.
            if(AccountSettings.getSerialNumber().equals(text1)) {
                // With stored "1234", old "1234", new "abcd" and confirmation "abce", the
                // confirmation is cleared, shows confirm_fail and the dialog stays open; with
                // "abcd" twice, "abcd" is stored, the keyboard is hidden and the dialog is
                // dismissed.
                if (text2.equals(text3)) {
                    AccountSettings.setSerialNumber(text2);
                    InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(owner.confirmSnEdit.getWindowToken(),0);
                    dialog.dismiss();

                } else {
                    owner.confirmSnEdit.setText("");
                    owner.confirmSnEdit.setHint(owner.getString(R.string.confirm_fail));
                }
            }
            else
            {
                owner.oldSnEdit.setText("");
                owner.oldSnEdit.setHint(owner.getString(R.string.password_fail));
            }
        }
    }
}
