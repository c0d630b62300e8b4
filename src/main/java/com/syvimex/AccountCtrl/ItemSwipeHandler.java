/*
 * Passes the open or closed swipe state of each entry row to the adapter's expanded flags.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class ItemSwipeHandler implements SwipeListener {
    final AccountShowBuilder builder;

    ItemSwipeHandler(AccountShowBuilder builder1) {
        this.builder = builder1;
    }

    @Override
    public void onSwipeStateChanged(View v, int index, boolean expanded) {
        // The last row is never updated; with 5 rows, indexes 0 to 3 are passed on and index 4 is
        // ignored.
        if (index < this.builder.owner.editAdapter.getCount() - 1) {
            this.builder.owner.editAdapter.setExpanded(index, expanded);
        }
    }
}
