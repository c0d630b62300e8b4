/*
 * Places descriptionFrame as a highlight over part of descriptionImage according to
 * activity.currentPage. PageChangeListener posts it after changing the image, so it reads the
 * image's current width, height, left and top. Width defaults to a quarter of the image minus 20
 * and is widened to half on pages 1 and 2, while the left margin steps across the image by page.
 * Page 0 hides the frame, and every run ends by relaying out the frame and raising it.
 */
package com.syvimex.oWireLessKB;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

class IndicatorLayoutUpdater implements Runnable {
	public IndicatorLayoutUpdater(PageChangeListener pageChangeListener) {
		owner = pageChangeListener;
	}
	
	private final PageChangeListener owner;
	
	@SuppressLint("NewApi")
	@Override
	public void run() {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)owner.activity.descriptionFrame.getLayoutParams();
		params.height = owner.activity.descriptionImage.getHeight() + 10;
		int top = owner.activity.descriptionImage.getTop();
		// Example: an image 400 wide gives 400 / 4 - 20 = 80, or 400 / 2 - 20 = 180 on pages 1 and
		// 2.
		params.width = owner.activity.descriptionImage.getWidth() / 4 - 20; 
		// Page 0 only hides the frame; its params are not applied.
		if(owner.activity.currentPage == 0){
			owner.activity.descriptionFrame.setVisibility(View.INVISIBLE);
		}else if(owner.activity.currentPage == 1){
			params.width = owner.activity.descriptionImage.getWidth() / 2 - 20;
			owner.activity.descriptionFrame.setLayoutParams(params);
			owner.activity.descriptionFrame.setVisibility(View.VISIBLE);
			params.setMargins(owner.activity.descriptionImage.getLeft() + 10, top, 0, 0);
		}else if(owner.activity.currentPage == 2){
			params.width = owner.activity.descriptionImage.getWidth() / 2 - 20;
			params.setMargins(owner.activity.descriptionImage.getLeft() + 10, top, 0, 0);
			owner.activity.descriptionFrame.setLayoutParams(params);
			owner.activity.descriptionFrame.setVisibility(View.VISIBLE);
		}else if(owner.activity.currentPage == 3){
			// With left 0 and width 80 the margin is 10 + 40 + 160 = 210, past two slots and their
			// gaps.
			params.setMargins(owner.activity.descriptionImage.getLeft() + 10 + 40 + params.width * 2, top, 0, 0);
			owner.activity.descriptionFrame.setLayoutParams(params);
			owner.activity.descriptionFrame.setVisibility(View.VISIBLE);
		}else if(owner.activity.currentPage == 4 || owner.activity.currentPage == 5){
			// Pages 4 and 5 share the fourth slot: with left 0 and width 80 the margin is 10 + 60
			// + 240 = 310.
			params.setMargins(owner.activity.descriptionImage.getLeft() + 10 + 60 + params.width * 3, top, 0, 0);
			owner.activity.descriptionFrame.setLayoutParams(params);
			owner.activity.descriptionFrame.setVisibility(View.VISIBLE);
		}
		// Pages above 5 get no new params but are still relaid out and raised.
		owner.activity.descriptionFrame.requestLayout();
		owner.activity.descriptionFrame.bringToFront();
	}
}
