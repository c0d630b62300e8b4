/*
 * Keeps the home screen in step with the pager. When a page is selected it records the position in
 * activity.currentPage, highlights the matching indicator, raises that page's view, and swaps
 * descriptionImage to the picture for positions 0 to 5. It then posts IndicatorLayoutUpdater to
 * place the description frame, while the scroll callbacks do nothing.
 */
package com.syvimex.oWireLessKB;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.syvimex.sPass.R;

class PageChangeListener  implements ViewPager.OnPageChangeListener {
	public PageChangeListener(WireLessKB wireLessKB) {
		activity = wireLessKB;
	}
	final WireLessKB activity;
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Stored as a byte, which IndicatorLayoutUpdater reads when it runs.
		activity.currentPage = (byte)position;
		// Every indicator is reset, so exactly one is focused when position lies within the array.
		for (int i = 0; i < activity.indicators.length; i++) {
			if (i == position) {
				activity.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				activity.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}
		}
		
		activity.pages.get(position).bringToFront();
		
		// Positions above 5 keep the previous image.
		if(position == 0){
			activity.descriptionImage.setImageResource(R.drawable.home_description_01);
		}else if(position == 1){
			activity.descriptionImage.setImageResource(R.drawable.home_description_01_1);
		}else if(position == 2){
			activity.descriptionImage.setImageResource(R.drawable.home_description_02);
		}else if(position == 3){
			activity.descriptionImage.setImageResource(R.drawable.home_description_03);
		}else if(position == 4){
			activity.descriptionImage.setImageResource(R.drawable.home_description_04);
		}else if(position == 5){
			activity.descriptionImage.setImageResource(R.drawable.home_description_05);
		}
		// Posted instead of run here, so it runs from the UI thread's queue after this handler
		// returns and reads the layout that follows the new image.
		activity.descriptionImage.post(new IndicatorLayoutUpdater(this));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
