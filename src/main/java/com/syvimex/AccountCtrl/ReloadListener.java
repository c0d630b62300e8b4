/*
 * Connection result callback that calls owner.openSelected only when connected is true; false does
 * nothing.
 */
package com.syvimex.AccountCtrl;

import com.syvimex.oWireLessKB.BooleanCallback;

class ReloadListener implements BooleanCallback {
    final AccountCtrl owner;

    ReloadListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void onResult(boolean connected) {
        if (connected) {
            this.owner.openSelected();
        }
    }
}
