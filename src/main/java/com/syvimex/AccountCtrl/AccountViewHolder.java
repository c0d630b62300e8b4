/*
 * Caches the child views of one account list row, together with the AccountListItemAdapter it
 * belongs to; the class only stores these references and has no logic.
 */
package com.syvimex.AccountCtrl;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AccountViewHolder {

	final AccountListItemAdapter adapter;

	AccountViewHolder(AccountListItemAdapter adapter) {
		this.adapter = adapter;
	}

	TextView titleView;
	TextView subtitleView;
	EditText titleEdit;
	EditText subtitleEdit;
	ImageView iconView;
	ImageView iconCircleView;
	ImageView infoButton;
	ImageView serverButton;
	ImageView phoneButton;
	ImageView webButton;
	Button removeButton;
	RelativeLayout mainLayout;
	ImageView removeIcon;
	LinearLayout textLayout;
	LinearLayout editLayout;
}
