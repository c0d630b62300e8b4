/*
 * Flips the flag of the row at the stored position between 1 and 0, sets its lockIds entry to -4
 * or -1 to match, and refreshes the list.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

class ToggleStateClickListener extends AbstractPositionClickListener
{
    final AccountShowAdapter adapter;

    ToggleStateClickListener(final AccountShowAdapter adapter,
                                   int position) {
        super(position);
        this.adapter = adapter;
    }

    @Override
    void onPositionClick(int position, View v)
    {
        // Any value other than 1 counts as off and becomes 1.
        if ((Integer) adapter.flags.get(position) == 1) {
            adapter.lockIds.set(position, -1);
            adapter.flags.set(position, 0);
        } else {
            adapter.lockIds.set(position, -4);
            adapter.flags.set(position, 1);
        }
        adapter.notifyDataSetChanged();
    }
}
