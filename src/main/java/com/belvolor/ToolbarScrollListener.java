/*
 * Shows the tab bar and title near the top of the page or on a fast upward scroll, and hides them
 * on a downward scroll past 200 pixels. toolbarVisible prevents repeated toggling.
 */
package com.belvolor;

import android.view.View;

/**
 * Listener for WebView scroll changes to show/hide the toolbar.
 */
class ToolbarScrollListener implements ScrollListener {

	final BrowserFragment owner;

	int scrollY;
	boolean toolbarVisible;

	ToolbarScrollListener(BrowserFragment owner) {
		this.owner = owner;
		scrollY = 0;
		toolbarVisible =  true;
	}

	@Override
	public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
		final int adjustedRise = (oldY - newY);
		final boolean pastHeroImage = newY >= 200;

		// Shows on a rise over 100 in one event or when above 200; for example, old 500 to new 380
		// is a rise of 120 and shows. Hiding needs newY of at least 200 and a drop over 50, as
		// with 300 to 360.
		if (adjustedRise > 100 || !pastHeroImage) {
			if (!toolbarVisible) {
				((activity_main)owner.getActivity()).toggleTabBarVisibility();
				owner.titleView.setVisibility(View.VISIBLE);
				scrollY = newY;
				toolbarVisible = true;
			}
		} else if (pastHeroImage) {
			if (toolbarVisible && newY - oldY > 50) {
				((activity_main) owner.getActivity()).hideTabs(true);
				owner.titleView.setVisibility(View.GONE);
				toolbarVisible = false;
			}
		}
	}
}
