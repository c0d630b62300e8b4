/*
 * Returns false for every long press, which reports it as unhandled, so this listener never acts
 * on long presses.
 */
package com.belvolor;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	ItemLongClickListener(ServerListDialog dialog) {
		owner = dialog;
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		return false;
	}

	final ServerListDialog owner;
}
