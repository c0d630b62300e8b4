/*
 * Passes a click on the general settings close icon to the fragment's CloseListener, which
 * setCloseListener must have supplied.
 */
package com.belvolor;

import android.view.View;

class GeneralCloseClickListener implements View.OnClickListener {
    final GeneralSettingsFragment owner;

    GeneralCloseClickListener(GeneralSettingsFragment generalSettingsFragment) {
        this.owner = generalSettingsFragment;
    }

    public void onClick(View v) {
        this.owner.closeListener.onClose();
    }
}
