/*
 * Turns a pick in the language dialog into a language code and starts a change only when that code
 * differs from Settings.language.
 */
package com.belvolor;

import android.content.DialogInterface;
import android.content.res.Resources;

class LanguageChoiceListener implements DialogInterface.OnClickListener {
    final GeneralSettingsFragment owner;

    LanguageChoiceListener(GeneralSettingsFragment generalSettingsFragment) {
        this.owner = generalSettingsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The index mapping must mirror getLanguageIndex; for example, which 2 gives zh_TW, and an
        // index outside 0 to 4 keeps en_US.
        String languageCode = "en_US";
        switch (which) {
            case 0:
                languageCode = "en_US";
                break;
            case 1:
                languageCode = "zh_CN";
                break;
            case 2:
                languageCode = "zh_TW";
                break;
            case 3:
                languageCode = "ja_JP";
                break;
            case 4:
                languageCode = "default";
                break;
        }
        this.owner.alreadySelectedNotice = false;
        // Picking the current language leaves the dialog open and stages nothing; otherwise
        // changeLanguage stages the locale and the dialog is dismissed.
        if (!Settings.language.equals(languageCode)) {
            Resources resources = this.owner.getResources();
            this.owner.changeLanguage(resources, languageCode);
            this.owner.languageDialog.dismiss();
        }

    }
}
