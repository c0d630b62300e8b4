/*
 * On each click, reads the fragment's auto-login toggle and passes its checked state to
 * Settings.setAutoLogin.
 */
package com.belvolor;

import android.view.View;

class AutoLoginToggleListener implements View.OnClickListener {
    final AutoLoginSettingsFragment owner;

    AutoLoginToggleListener(AutoLoginSettingsFragment autoLoginSettingsFragment) {
        this.owner = autoLoginSettingsFragment;
    }

    public void onClick(View v) {
        Settings.setAutoLogin(this.owner.autoLoginToggle.isChecked());
    }
}
