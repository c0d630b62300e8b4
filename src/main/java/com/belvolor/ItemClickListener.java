/*
 * Sends a tap on a host list row to the dialog's connectToHost with the tapped position. This is
 * the same target as the adapter's own item callback.
 */
package com.belvolor;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	ItemClickListener(ServerListDialog dialog) {
		owner = dialog;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.connectToHost(position);
	}

	final ServerListDialog owner;
}
