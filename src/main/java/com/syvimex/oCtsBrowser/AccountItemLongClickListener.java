/*
 * Long-press listener for the account list that consumes nothing.
 */
package com.syvimex.oCtsBrowser;

import android.view.View;
import android.widget.AdapterView;

class AccountItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final FloatAccountView controller;
    AccountItemLongClickListener(FloatAccountView owner) {
        controller = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
