/*
 * Leaves remove mode when clicked: clears the adapter flag and restores the rm_btn button inside
 * the clicked view to empty text and its default background. Outside remove mode it does nothing.
 */
package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.Button;

import com.syvimex.sPass.R;

class ClearRemoveClickListener implements View.OnClickListener {

	final AccountListItemAdapter adapter;

	ClearRemoveClickListener(AccountListItemAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.removeMode) {
			adapter.removeMode = false;
			Button removeButton = (Button) v.findViewById(R.id.rm_btn);
			removeButton.setText("");
			removeButton.setBackgroundResource(R.drawable.remove_btn);
		}
	}
}
