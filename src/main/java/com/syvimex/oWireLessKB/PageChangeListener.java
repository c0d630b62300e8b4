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
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int arg0) {
		activity.state = (byte)arg0;
		for (int i = 0; i < activity.indicators.length; i++) {
			if (i == arg0) {
				activity.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				activity.indicators[i]
						.setBackgroundResource(R.drawable.page_indicator);
			}
		}
		
		activity.pages.get(arg0).bringToFront();
		
		if(arg0 == 0){
			activity.descriptionImage.setImageResource(R.drawable.home_description_01);
		}else if(arg0 == 1){
			activity.descriptionImage.setImageResource(R.drawable.home_description_01_1);
		}else if(arg0 == 2){
			activity.descriptionImage.setImageResource(R.drawable.home_description_02);
		}else if(arg0 == 3){
			activity.descriptionImage.setImageResource(R.drawable.home_description_03);
		}else if(arg0 == 4){
			activity.descriptionImage.setImageResource(R.drawable.home_description_04);
		}else if(arg0 == 5){
			activity.descriptionImage.setImageResource(R.drawable.home_description_05);
		}
		activity.descriptionImage.post(new IndicatorLayoutUpdater(this));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
