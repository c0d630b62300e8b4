/*
 * Applies a staged language change once the message dialog is confirmed. It pushes the fragment's
 * configuration into its resources, saves the code in Settings, flags a pending restart on the
 * application object, and finishes the main activity. Cancel leaves the staged locale unapplied.
 */
package com.belvolor;

import com.syvimex.oWireLessKB.DialogCallback;
import com.syvimex.oWireLessKB.WireLessKBApp;

class LanguageChangeCallback implements DialogCallback {
    final GeneralSettingsFragment owner;

    LanguageChangeCallback(GeneralSettingsFragment generalSettingsFragment) {
        this.owner = generalSettingsFragment;
    }

    public void onConfirm() {
        this.owner.resources.updateConfiguration(this.owner.configuration, this.owner.displayMetrics);
        Settings.setLanguage(this.owner.languageCode);
        ((WireLessKBApp) this.owner.context.getApplicationContext()).setRestartPending(true);
        ((activity_main)owner.getActivity()).finish();
    }

    public void onCheckedChanged(boolean isChecked) {
    }

    public void onCancel() {
    }
}
