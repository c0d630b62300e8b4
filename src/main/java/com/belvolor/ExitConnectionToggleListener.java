/*
 * On every click of the exit-connection toggle, writes its checked state through
 * Settings.setExitConnection.
 */
package com.belvolor;

import android.view.View;

class ExitConnectionToggleListener implements View.OnClickListener {
    final GeneralSettingsFragment owner;

    ExitConnectionToggleListener(GeneralSettingsFragment generalSettingsFragment) {
        this.owner = generalSettingsFragment;
    }

    public void onClick(View v) {
        Settings.setExitConnection(this.owner.exitConToggle.isChecked());
    }
}
