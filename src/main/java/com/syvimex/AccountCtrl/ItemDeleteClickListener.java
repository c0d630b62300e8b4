/*
 * Removes the row at the position held by PositionClickListener, then refreshes the adapter so the
 * list redraws without that row.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class ItemDeleteClickListener extends PositionClickListener
{
    final AccountShowAdapter adapter;

    ItemDeleteClickListener(final AccountShowAdapter adapter,
                                  int position) {
        super(position);
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        int position = getPosition();
        adapter.removeRow(position);
        adapter.notifyDataSetChanged();
    }
}
