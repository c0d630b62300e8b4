/*
 * Opens the language picker through showLanguageDialog each time the language row is clicked.
 */
package com.belvolor;

import android.view.View;

class LanguageClickListener implements View.OnClickListener {
    final GeneralSettingsFragment owner;

    LanguageClickListener(GeneralSettingsFragment generalSettingsFragment) {
        this.owner = generalSettingsFragment;
    }

    public void onClick(View v) {
        this.owner.showLanguageDialog();
    }
}
