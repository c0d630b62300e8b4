/*
 * Asks the input method to show the soft keyboard for the old-serial field; it is posted with a
 * delay after the change-password dialog opens.
 */
package com.belvolor;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunner implements Runnable {
    final AccountSettingsFragment owner;

    ShowKeyboardRunner(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) owner.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(owner.oldSnEdit, 0);
    }
}
