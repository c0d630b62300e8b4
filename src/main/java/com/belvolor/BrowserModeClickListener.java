/*
 * Sets the global mode to 1 on click and redraws the settings icons so only the browser icon is
 * checked.
 */
package com.belvolor;

import android.view.View;

class BrowserModeClickListener implements View.OnClickListener {
    final GeneralSettingsFragment owner;

    BrowserModeClickListener(GeneralSettingsFragment generalSettingsFragment) {
        this.owner = generalSettingsFragment;
    }

    public void onClick(View v) {
        Settings.setMode((byte) 1);
        this.owner.updateModeIcons();
    }
}
