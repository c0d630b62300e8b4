/*
 * Row listener that opens the entry at that position with mode 0 through owner.openEntry as soon
 * as it is pressed; release is ignored.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class WebsiteSendListener implements ItemPressListener {
    final AccountCtrl owner;

    WebsiteSendListener(AccountCtrl owner1) {
        this.owner = owner1;
    }

    @Override
    public void onItemPressed(View v, int position) {
        this.owner.openEntry(position, 0);
    }

    @Override
    public void onItemReleased(View v, int position) {
    }
}
