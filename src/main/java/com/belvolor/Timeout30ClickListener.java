/*
 * Stores a timeout of 60 when tapped and redraws, which lights the icon named 30 and shows its
 * explanation.
 */
package com.belvolor;

import android.view.View;

class Timeout30ClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    Timeout30ClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AccountSettings.setTimeout(60);
        owner.updateTimeoutIcons();
    }
}
