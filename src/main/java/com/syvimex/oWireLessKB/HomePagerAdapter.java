/*
 * Pager adapter over the prebuilt views in activity.pages: each view is also its own key, so
 * instantiateItem adds it to the ViewPager and returns it, destroyItem removes it, and
 * isViewFromObject compares by identity. The count is read from the list on every call, and no
 * pager state is saved or restored.
 */
package com.syvimex.oWireLessKB;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

class HomePagerAdapter extends android.support.v4.view.PagerAdapter {
	
	public HomePagerAdapter(WireLessKB wireLessKB) {
		activity = wireLessKB;
	}

	final WireLessKB activity;

	@Override
	public int getCount() {		
		return activity.pages.size();
	}

	@Override
	public int getItemPosition(Object object) {

		// The default result is kept, so existing pages are not re-created when the data set
		// changes.
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView(activity.pages.get(position));
		return activity.pages.get(position);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public void startUpdate(View view) {
		
	}

	@Override
	public void destroyItem(View view, int position, Object object) {

		((ViewPager) view).removeView(activity.pages.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		
		return null;
	}

	@Override
	public void finishUpdate(View view) {
		
	}

}
