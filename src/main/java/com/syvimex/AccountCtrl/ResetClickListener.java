/*
 * Appends a row with an empty title and value through addRow, then refreshes the list so it
 * appears.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{
    final AccountShowAdapter adapter;

    ResetClickListener(final AccountShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        adapter.addRow("", "");
        adapter.notifyDataSetChanged();
    }
}
