/*
 * Removes the account at owner.lastDialogIndex from the list adapter, the grid adapter and the
 * store, clearing the right pane in wide layout.
 */
package com.syvimex.AccountCtrl;

import android.util.Log;

import com.syvimex.oWireLessKB.BooleanCallback;
import com.syvimex.accounts.AccountStore;

/**
 * Runs when the login before a removal finishes. It removes nothing unless result is true.
 */
class RemoveAccountListener implements BooleanCallback {
    final AccountCtrl owner;

    RemoveAccountListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void onResult(boolean result) {
        Log.i("oWireLessKB", "Hello, CheckPoint2: DBManager.size=" + AccountStore.iconIds.size());
        if (result) {
            AccountCtrl.rowOpen = false;
            if (AccountCtrl.wideLayout) {
                this.owner.rightContainer.removeAllViews();
            }
            // lastDialogIndex is a list position. It is mapped to the store index before
            // removeItem changes the adapter; for example, if position 0 maps to 4, the store
            // removes account 4.
            int index = this.owner.listAdapter.getOriginalPosition(this.owner.lastDialogIndex);
            this.owner.listAdapter.removeItem(this.owner.lastDialogIndex);
            this.owner.gridAdapter.removeTitle(this.owner.lastDialogIndex);
            this.owner.listAdapter.notifyDataSetChanged();
            this.owner.gridAdapter.notifyDataSetChanged();
            // The store is changed last, after both adapters have dropped the row.
            this.owner.store.removeAccount(index);
        }
    }
}
