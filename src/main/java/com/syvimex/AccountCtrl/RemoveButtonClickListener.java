/*
 * A click on a row's remove button while remove mode is on turns remove mode off. It also clears
 * the button's text and restores its background.
 */
package com.syvimex.AccountCtrl;

import android.view.View;
import android.widget.Button;

import com.syvimex.sPass.R;

class RemoveButtonClickListener implements View.OnClickListener {
	final AccountListAdapter owner;
	
	RemoveButtonClickListener(AccountListAdapter accountListAdapter) {
		owner = accountListAdapter;
	}
	
	@Override
	public void onClick(View v) {
		if (owner.removeMode) {
			owner.removeMode = false;
			Button button = (Button)v.findViewById(R.id.rm_btn);
			button.setText("");
			button.setBackgroundResource(R.drawable.remove_btn);
		}
	}
}
