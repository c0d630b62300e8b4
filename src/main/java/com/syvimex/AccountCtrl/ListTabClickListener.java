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
		// INVISIBLE, not GONE, so the grid keeps its layout space.
		owner.accountListView.setVisibility(View.VISIBLE);
		owner.accountGridView.setVisibility(View.INVISIBLE);
		owner.listTabIcon.setImageResource(R.drawable.tab_acclist_pressed);
		owner.gridTabIcon.setImageResource(R.drawable.tab_accgrid_normal);
	}

}
