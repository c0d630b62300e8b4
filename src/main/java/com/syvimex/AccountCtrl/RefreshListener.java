package com.syvimex.AccountCtrl;

import android.util.Log;

import com.syvimex.oWireLessKB.BooleanCallback;
import com.syvimex.accounts.AccountStore;

/**
 * Runs when a delete finishes. It changes nothing unless result is true.
 */
class RefreshListener implements BooleanCallback {
    final AccountCtrl owner;

    RefreshListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void onResult(boolean result) {
        Log.i("oWireLessKB", "Hello, CheckPoint2: DBManager.size=" + AccountStore.iconIds.size());
        if (result) {
            // Removing a row shifts the positions after it, so the open-row state is dropped.
            AccountCtrl.locked = false;
            if (AccountCtrl.wideLayout) {
                this.owner.rightContainer.removeAllViews();
            }
            int index = this.owner.listAdapter.getOriginalPosition(this.owner.lastDialogIndex);
            // Both adapters drop the same index, so they stay aligned.
            this.owner.listAdapter.removeItem(this.owner.lastDialogIndex);
            this.owner.gridAdapter.removeTitle(this.owner.lastDialogIndex);
            this.owner.listAdapter.notifyDataSetChanged();
            this.owner.gridAdapter.notifyDataSetChanged();
            this.owner.store.removeAccount(index);
        }
    }
}
