/*
 * Switches the account page back to the list: it shows the list, hides the grid, and marks the
 * list tab as pressed.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

import com.syvimex.sPass.R;

class ListTabClickListener implements View.OnClickListener {
	final AccountCtrl owner;
	
	ListTabClickListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onClick(View v) {
		owner.accountList.setVisibility(View.VISIBLE);
		owner.gridView.setVisibility(View.INVISIBLE);
		owner.listButton.setImageResource(R.drawable.tab_acclist_pressed);
		owner.gridButton.setImageResource(R.drawable.tab_accgrid_normal);
	}

}
