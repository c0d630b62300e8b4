/*
 * Sets the global mode to 0 on click and redraws the icons so only the sPass icon is checked.
 */
package com.belvolor;

import android.view.View;

class SPassModeClickListener implements View.OnClickListener {
    final GeneralSettingsFragment owner;

    SPassModeClickListener(GeneralSettingsFragment generalSettingsFragment) {
        this.owner = generalSettingsFragment;
    }

    public void onClick(View v) {
        Settings.setMode((byte) 0);
        this.owner.updateModeIcons();
    }
}
