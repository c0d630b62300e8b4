/*
 * Stores 99999 and redraws; updateTimeoutIcons treats this, like 100000, as disabled and lights
 * the disable icon.
 */
package com.belvolor;

import android.view.View;

class TimeoutDisabledClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    TimeoutDisabledClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AccountSettings.setTimeout(99999);
        owner.updateTimeoutIcons();
    }
}
