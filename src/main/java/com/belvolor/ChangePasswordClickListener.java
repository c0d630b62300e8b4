/*
 * Opens the change-password dialog of the account settings fragment when its row is tapped.
 */
package com.belvolor;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    ChangePasswordClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showChangePasswordDialog();
    }
}
