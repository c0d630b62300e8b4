/*
 * Runs the same checks as the OK button when Enter is pressed in the confirmation field, so the
 * serial number can be changed from the keyboard.
 */
package com.belvolor;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syvimex.sPass.R;

class EnterKeyChangePasswordListener implements View.OnKeyListener {
    final AccountSettingsFragment owner;
    private final AlertDialog dialog;

    EnterKeyChangePasswordListener(AccountSettingsFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v,int keyCode,KeyEvent key)
    {
        // The checks run once, on the key-down.
        if (keyCode == KeyEvent.KEYCODE_ENTER && key.getAction() == KeyEvent.ACTION_DOWN) {
            String text1 = owner.oldSnEdit.getText().toString();
            String text2 = owner.newSnEdit.getText().toString();
            String text3 = owner.confirmSnEdit.getText().toString();
            // An empty field gets the cannotEmpty hint, and all three fields are checked before
            // anything else, so one press flags every empty field.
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
                // A wrong old entry is cleared and shows password_fail; a correct one, with new
                // and confirmation differing, clears only the confirmation and shows confirm_fail.
                // For example, stored "1234" with entries "1234", "5678", "5678" stores "5678",
                // hides the keyboard and dismisses the dialog.
                if(AccountSettings.getSerialNumber().equals(text1)) {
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
        // Returning false leaves every key, Enter included, to the field's own handling, even
        // after the dialog is dismissed.
        return false;
    }
}
