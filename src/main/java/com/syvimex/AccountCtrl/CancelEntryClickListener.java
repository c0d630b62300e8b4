/*
 * Closes the add page without saving. It slides the add view out, detaches it from the container
 * that holds it in the current layout, and sets the page state back to the account list.
 */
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
		ViewAnimationHelper.slideIn(owner.addView, SlideDirection.LeftToRight);
		if (AccountCtrl.wideLayout) {
			owner.rightContainer.removeView(owner.addView);
		} else {
			owner.leftContainer.removeView(owner.addView);
			// In the narrow layout, child 0 of the left container is made visible again.
			owner.leftContainer.getChildAt(0).setVisibility(View.VISIBLE);
		}
		owner.pageState = PageState.AccountList;
	}

}
