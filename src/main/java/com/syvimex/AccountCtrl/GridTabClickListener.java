/*
 * Switches the account page to the grid: it hides the list, shows the grid, and marks the grid tab
 * as pressed.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

import com.syvimex.sPass.R;

class GridTabClickListener implements View.OnClickListener {
	final AccountCtrl owner;
	
	GridTabClickListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onClick(View v) {
		owner.accountList.setVisibility(View.INVISIBLE);
		owner.gridView.setVisibility(View.VISIBLE);
		owner.listButton.setImageResource(R.drawable.tab_acclist_normal);
		owner.gridButton.setImageResource(R.drawable.tab_accgrid_pressed);			
	}

}
