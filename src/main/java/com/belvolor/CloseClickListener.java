/*
 * Forwards a tap on the account settings close icon to the fragment's CloseListener, which must
 * already be set.
 */
package com.belvolor;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    CloseClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.listener.onClose();
    }
}
