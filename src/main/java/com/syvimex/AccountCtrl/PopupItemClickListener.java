/*
 * Inserts an empty row before or after the row whose add icon was tapped, using the tappedPosition
 * stored by AddButtonListener. With a tapped position of 3, before inserts at 3 and after inserts
 * at 4.
 */
package com.syvimex.AccountCtrl;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.syvimex.sPass.R;

class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    final AddButtonListener owner;

    PopupItemClickListener(final AddButtonListener owner) {this.owner = owner;}

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pop_before:
                owner.adapter.insertRowAt(owner.adapter.tappedPosition);
                owner.adapter.notifyDataSetChanged();
                break;
            case R.id.pop_after:
                owner.adapter.insertRowAt(owner.adapter.tappedPosition + 1);
                owner.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
        // Returns true for every item, marking the click as handled even when no row was inserted.
        return true;
    }
}
