/*
 * Stores a timeout of 0 when tapped and redraws the icons, so the every-time icon lights.
 */
package com.belvolor;

import android.view.View;

class EveryTimeOnClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    EveryTimeOnClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AccountSettings.setTimeout(0);
        owner.updateTimeoutIcons();
    }
}
