/*
 * Dialog callback where only confirming acts, by calling the fragment's goHome; cancelling or
 * toggling the checkbox does nothing.
 */
package com.belvolor;

import com.syvimex.oWireLessKB.DialogCallback;

class ExitAppCallback implements DialogCallback {

    final BrowserFragment owner;

    ExitAppCallback(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.goHome();
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
    }

    @Override
    public void onCancel() {
    }
}
