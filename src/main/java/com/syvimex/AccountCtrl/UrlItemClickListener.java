/*
 * Picking a test URL marks it tested and closes both popups. It then sends a one-entry result,
 * named "URL" and holding that address, to owner.resultCallback and remembers the chosen index.
 */
package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.syvimex.accounts.AccountStore;

import java.util.ArrayList;

class UrlItemClickListener implements AdapterView.OnItemClickListener {
    private final ListPopupWindow listPopup;
    private final PopupWindow popupWindow;
    final AccountCtrl owner;

    UrlItemClickListener(AccountCtrl owner1, ListPopupWindow listPopup1, PopupWindow popupWindow1) {
        this.owner = owner1;
        this.listPopup = listPopup1;
        this.popupWindow = popupWindow1;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        AccountCtrl.urlTestAdapter.markTested(position);
        this.listPopup.dismiss();
        this.popupWindow.dismiss();
        ArrayList names = new ArrayList();
        names.add("URL");
        ArrayList values = new ArrayList();
        // position indexes testUrls directly and also selects the icon passed to
        // AccountStore.loadIcon.
        values.add(AccountCtrl.testUrls[position]);
        ArrayList ids = new ArrayList();
        ids.add(-1);
        // The title is 1-based and zero-padded: position 0 gives "0001" and position 41 gives
        // "0042". The link flag is false, the item id is -1 and the attributes are null.
        this.owner.resultCallback.onBitmapResultFlagged(AccountStore.loadIcon(this.owner.context, position), String.format("%04d", position + 1), false, names, values, ids, null);
        // Recorded after the callback, so the callback still sees the previous selection.
        AccountCtrl.selectedUrlIndex = position;
    }
}
