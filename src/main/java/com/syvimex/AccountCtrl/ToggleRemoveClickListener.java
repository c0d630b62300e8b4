package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.ListView;

class ToggleRemoveClickListener implements View.OnClickListener {

	final AccountListItemAdapter adapter;

	ToggleRemoveClickListener(AccountListItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		// The clicked icon must sit three parents below the ListView. The result is the display
		// position of its row; setChecked maps it to the original index.
		int position = ((ListView) ((View) view.getParent().getParent())
				.getParent()).getPositionForView(view);
		// First click marks the row and records the view; the next click clears every mark.
		if (AccountCtrl.toggleActive) {
			adapter.clearChecked();
			AccountCtrl.toggleActive = false;
		} else {
			adapter.setChecked(position, true);
			AccountCtrl.toggledView = view;
			AccountCtrl.toggleActive = true;
		}
		// Rebinds the rows so they pick up the new checked states.
		adapter.notifyDataSetChanged();
	}
}
