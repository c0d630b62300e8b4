package com.syvimex.AccountCtrl;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Runs the search bar's text through the list's and the grid's filters.
 */
class SearchTextWatcher implements TextWatcher {
	final AccountCtrl owner;

	SearchTextWatcher(AccountCtrl ui) {
		owner = ui;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		owner.listAdapter.getSearchFilter().filter(s);
		owner.gridAdapter.getFilter().filter(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
