/*
 * Handles a tap on a row's add icon. If the adapter is armed for removal, it deletes the tapped
 * row and restores the add image. Otherwise it shows a popup that inserts a row before or after
 * the tapped one. The removal arming is cleared either way.
 */
package com.syvimex.AccountCtrl;

import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import com.syvimex.sPass.R;

class AddButtonListener implements ItemViewSelectListener
{
    final AccountShowAdapter adapter;

    AddButtonListener(final AccountShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(View v, int position)
    {
        // Stored before branching because PopupItemClickListener reads tappedPosition later, when
        // a menu item is chosen.
        adapter.tappedPosition = position;
        if (adapter.removeArmed) {
            adapter.removeRow(position);
            adapter.notifyDataSetChanged();
            ((ImageView) v).setImageResource(R.drawable.addicon);
        }
        else {
            //Building a Popup menu
            PopupMenu popup = new PopupMenu(adapter.context, v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.popup_add_dataitem, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupItemClickListener(this));
            popup.show();
        }
        adapter.removeArmed = false;
    }
}
