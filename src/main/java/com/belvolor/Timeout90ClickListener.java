/*
 * Stores a timeout of 3600 when tapped and redraws, which lights the icon named 90 and shows its
 * explanation.
 */
package com.belvolor;

import android.view.View;

class Timeout90ClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    Timeout90ClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AccountSettings.setTimeout(3600);
        owner.updateTimeoutIcons();
    }
}
