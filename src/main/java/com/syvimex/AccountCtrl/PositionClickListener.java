/*
 * Click listener that forwards each click, with the position fixed at construction, to the
 * ItemViewSelectListener given through setListener, which must be set before any click.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
	private ItemViewSelectListener listener;

	private int position = 0;

	public int getPosition() {
		return position;
	}

	public PositionClickListener(int pos) {
		position = pos;
	}

	public void setListener(ItemViewSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		listener.onItemSelected(view, position);
	}
}
