package com.syvimex.oWireLessKB;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

class HomePagerAdapter extends android.support.v4.view.ae {
	
	public HomePagerAdapter(WireLessKB wireLessKB) {
		activity = wireLessKB;
	}

	final WireLessKB activity;

	@Override
	public int a() {		
		return activity.pages.size();
	}

	@Override
	public int a(Object object) {

		return super.a(object);
	}

	@Override
	public Object a(View view, int position) {
		((ViewPager) view).addView(activity.pages.get(position));
		return activity.pages.get(position);
	}

	@Override
	public void a(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public void a(View view) {
		
	}

	@Override
	public void a(View view, int position, Object object) {

		((ViewPager) view).removeView(activity.pages.get(position));
	}

	@Override
	public boolean a(View view, Object object) {
		
		return view == object;
	}

	@Override
	public Parcelable b() {
		
		return null;
	}

	@Override
	public void b(View view) {
		
	}

}
