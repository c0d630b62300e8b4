/*
 * Toggles a row through the adapter's callback, passing the account index, the stored position and
 * the view two levels above the clicked one. It then refreshes the list.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class ItemMenuClickListener extends PositionClickListener
{
    final AccountShowAdapter adapter;

    ItemMenuClickListener(final AccountShowAdapter adapter,
                                  int position) {
        super(position);
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        int position = getPosition();
        adapter.callback.onToggleRow(adapter.accountIndex, position, (View) v.getParent().getParent());
        adapter.notifyDataSetChanged();
    }
}
