/*
 * Long-click handler that returns false, so the long press is not consumed.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class NoLongClickListener implements View.OnLongClickListener {
    final AccountCtrl owner;

    NoLongClickListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
