/*
 * Caches a list row's text, icon and button, so getView can reuse a recycled row.
 */
package com.syvimex.AccountCtrl;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final AccountListAdapter owner;
	
	ViewHolder(AccountListAdapter adapter) {
		owner = adapter;
	}

	TextView text;
	ImageView icon;
	Button button;
}
