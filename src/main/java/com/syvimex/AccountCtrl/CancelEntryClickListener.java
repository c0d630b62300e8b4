package com.syvimex.AccountCtrl;

import android.view.View;

import com.syvimex.utility.SlideDirection;
import com.syvimex.utility.ViewAnimationHelper;

class CancelEntryClickListener implements View.OnClickListener {
	final AccountCtrl owner;

	CancelEntryClickListener(AccountCtrl ui) {
		owner = ui;
	}
	
	@Override
	public void onClick(View v) {
		// Same teardown as a save, but nothing is stored. On phones the container's first child is
		// shown again.
		ViewAnimationHelper.slideIn(owner.editPanel, SlideDirection.LeftToRight);
		if (AccountCtrl.isTablet) {
			owner.tabletContainer.removeView(owner.editPanel);
		} else {
			owner.phoneContainer.removeView(owner.editPanel);
			owner.phoneContainer.getChildAt(0).setVisibility(View.VISIBLE);
		}
		owner.screen = AccountScreen.AccountList;
	}

}
