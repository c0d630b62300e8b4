package com.syvimex.AccountCtrl;

import android.content.DialogInterface;

/**
 * Drops entries whose trimmed name is exactly one character long.
 */
class ClearEmptyEntriesListener implements DialogInterface.OnClickListener {
    final AccountCtrl owner;

    ClearEmptyEntriesListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void onClick(DialogInterface dlgIface, int whichBtn) {
        // Walks backwards so each removal doesn't shift entries not yet checked.
        for (int i = this.owner.entryNames.size() - 1; i >= 0; i--) {
            if (((String) this.owner.entryNames.get(i)).trim().length() == 1) {
                // The four lists are removed at the same index so they stay parallel.
                this.owner.entryIds.remove(i);
                this.owner.entryNames.remove(i);
                this.owner.entryValues.remove(i);
                this.owner.entryTypes.remove(i);
            }
        }
        this.owner.refreshEntries();
    }
}
