package com.belvolor;

import android.view.View;
import android.widget.AdapterView;

/**
 * Long press on a row of the account panel: switches the panel's edit mode on or off.
 */
class EditModeLongClickListener implements AdapterView.OnItemLongClickListener {
	final AccountContentView owner;

	EditModeLongClickListener(AccountContentView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		owner.selectedPosition = position;
		owner.setIsEdit(!owner.getIsEdit());
		return true;
	}
}
