/*
 * A long press on the add icon swaps in the remove image and arms removal, so AddButtonListener's
 * next call deletes the tapped row.
 */
package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.ImageView;

import com.syvimex.sPass.R;

class RemoveModeLongClickListener implements View.OnLongClickListener
{
    final AccountShowAdapter adapter;

    RemoveModeLongClickListener(final AccountShowAdapter adapter) {this.adapter = adapter;}

    @Override
    public boolean onLongClick(View v)
    {
        ((ImageView) v).setImageResource(R.drawable.remove);
        adapter.removeArmed = true;
        return false;
    }
}
