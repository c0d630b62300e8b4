package com.syvimex.AccountCtrl;

import android.view.View;

public interface SizeChangeListener {
	public void onSizeChanged(int w, int h);
	/**
	 * Same as onSizeChanged, plus the view passed as source.
	 */
	public void onSizeChangedInView(int w, int h, View source);
	public void onSizeChangedFlag(int w, int h, boolean changed);
}
