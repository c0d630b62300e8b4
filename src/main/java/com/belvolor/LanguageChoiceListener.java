package com.belvolor;

import android.content.DialogInterface;
import android.content.res.Resources;

class LanguageChoiceListener implements DialogInterface.OnClickListener {
    final GeneralSettingsFragment owner;

    LanguageChoiceListener(GeneralSettingsFragment generalSettingsFragment) {
        this.owner = generalSettingsFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Indexes outside 0–4 fall back to en_US.
        String temp = "en_US";
        switch (which) {
            case 0:
                temp = "en_US";
                break;
            case 1:
                temp = "zh_CN";
                break;
            case 2:
                temp = "zh_TW";
                break;
            case 3:
                temp = "ja_JP";
                break;
            case 4:
                temp = "default";
                break;
        }
        this.owner.alreadySelectedNotice = false;
        // Picking the current language does nothing and leaves the dialog open.
        if (!Settings.language.equals(temp)) {
            Resources resources = this.owner.getResources();
            this.owner.changeLanguage(resources, temp);
            this.owner.languageDialog.dismiss();
        }

    }
}
