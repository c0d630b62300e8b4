/*
 * Handles taps on edit-list rows. It reports the row's title and entry text to the controller's
 * result callback. Outside editing mode it also opens a popup menu, whose choices
 * MenuItemClickListener turns into posted runnables.
 */
package com.syvimex.AccountCtrl;

import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.syvimex.sPass.R;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final AccountCtrl owner;
	
	ItemClickListener(AccountCtrl ui) {
		owner = ui;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		EditText title_et = (EditText)v.findViewById(R.id.title_et);
		EditText entry_et = (EditText)v.findViewById(R.id.entry_et);
		
    	// This runs on every tap, including while editing.
    	owner.resultCallback.onViewResult(v, pos, 
    			title_et.getText().toString(), entry_et.getText().toString());

		// Show the popup menu for this pos only when not in 'editing' mode
		if (!owner.editing) {
			// The runnables posted from the menu later read clickedPosition.
			owner.clickedPosition = pos;
			PopupMenu popup_menu = new PopupMenu(owner.context, v);
			MenuInflater menuInflater = popup_menu.getMenuInflater();
			menuInflater.inflate(R.menu.popup_acclist, popup_menu.getMenu());
			popup_menu.setOnMenuItemClickListener(new MenuItemClickListener(this));
			popup_menu.show();
		}
	}

}
