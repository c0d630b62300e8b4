/*
 * Passes a click on the auto-login panel's close icon to the fragment's CloseListener, which must
 * be set before the icon is tapped.
 */
package com.belvolor;

import android.view.View;

class AutoLoginCloseClickListener implements View.OnClickListener {
    final AutoLoginSettingsFragment owner;

    AutoLoginCloseClickListener(AutoLoginSettingsFragment autoLoginSettingsFragment) {
        this.owner = autoLoginSettingsFragment;
    }

    /**
     * listener comes from setListener; closing calls its onClose.
     */
    public void onClick(View v) {
        this.owner.listener.onClose();
    }
}
