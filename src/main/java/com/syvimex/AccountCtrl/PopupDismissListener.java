/*
 * Dismiss callback that closes the popup window passed in at construction.
 */
package com.syvimex.AccountCtrl;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final PopupWindow popupWindow;
    final AccountCtrl owner;

    PopupDismissListener(AccountCtrl owner1, PopupWindow popupWindow1) {
        this.owner = owner1;
        this.popupWindow = popupWindow1;
    }

    @Override
    public void onDismiss() {
        this.popupWindow.dismiss();
    }
}
