/*
 * Stores a timeout of 600 when tapped and redraws, which lights the icon named 60 and shows its
 * explanation.
 */
package com.belvolor;

import android.view.View;

class Timeout60ClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    Timeout60ClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AccountSettings.setTimeout(600);
        owner.updateTimeoutIcons();
    }
}
