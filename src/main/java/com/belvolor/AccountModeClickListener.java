/*
 * Sets the global mode to 2 on click, then has the owning fragment redraw its mode icons so the
 * account icon shows checked.
 */
package com.belvolor;

import android.view.View;

class AccountModeClickListener implements View.OnClickListener {
    final GeneralSettingsFragment owner;

    AccountModeClickListener(GeneralSettingsFragment generalSettingsFragment) {
        this.owner = generalSettingsFragment;
    }

    public void onClick(View v) {
        Settings.setMode((byte) 2);
        this.owner.updateModeIcons();
    }
}
