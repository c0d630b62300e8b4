/*
 * Completion callback for an account load. It records the result in the static isLoaded and
 * reopens the account at owner.lastIndex only when loading succeeded.
 */
package com.syvimex.AccountCtrl;

import com.syvimex.oWireLessKB.BooleanCallback;

/**
 * Re-enables the account list on success or failure.
 */
class LoadFinishListener implements BooleanCallback {
    final AccountCtrl owner;

    LoadFinishListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void onResult(boolean loaded) {
        this.owner.accountList.setClickable(true);
        this.owner.accountList.setEnabled(true);
        // Static, so the result is visible to every AccountCtrl.
        AccountCtrl.isLoaded = loaded;
        if (AccountCtrl.isLoaded) {
            this.owner.showAccount(this.owner.lastIndex);
        }
    }
}
