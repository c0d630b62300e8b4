/*
 * Row listener that ignores presses and, on release, opens the entry at that position with mode 1
 * through owner.openEntry.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class PhoneSendListener implements ItemPressListener {
    final AccountCtrl owner;

    PhoneSendListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void onItemPressed(View v, int position) {
    }

    @Override
    public void onItemReleased(View v, int position) {
        this.owner.openEntry(position, 1);
    }
}
