/*
 * Runnable posted to the root view that sets the edit button from the static selectionMode:
 * account_ok while selecting, account_edit otherwise.
 */
package com.syvimex.AccountCtrl;

import com.syvimex.sPass.R;

class EditIconUpdater implements Runnable {
    final IdleTouchListener listener;

    EditIconUpdater(IdleTouchListener listener1) {
        this.listener = listener1;
    }

    @Override
    public void run() {
        if (AccountCtrl.selectionMode) {
            this.listener.owner.editButton.setImageResource(R.drawable.account_ok);
        } else {
            this.listener.owner.editButton.setImageResource(R.drawable.account_edit);
        }
    }
}
