/*
 * Handles a dialog button by pruning the owner's four parallel entry lists, then ending editing
 * through finishEdit.
 */
package com.syvimex.AccountCtrl;

import android.content.DialogInterface;

/**
 * Drops entries whose value is blank: trimmed, only its one-character flag is left.
 */
class ClearEmptyEntriesListener implements DialogInterface.OnClickListener {
    final AccountCtrl owner;

    ClearEmptyEntriesListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void onClick(DialogInterface dlgIface, int whichBtn) {
        // Walks from the end so that a removal never shifts an index still to be visited. lockIds,
        // values, titles and flags must stay the same length and aligned. For example, " a " trims
        // to "a", has length 1 and is removed, while "ab" is kept.
        for (int i = this.owner.values.size() - 1; i >= 0; i--) {
            if (((String) this.owner.values.get(i)).trim().length() == 1) {
                this.owner.lockIds.remove(i);
                this.owner.values.remove(i);
                this.owner.titles.remove(i);
                this.owner.flags.remove(i);
            }
        }
        this.owner.finishEdit();
    }
}
