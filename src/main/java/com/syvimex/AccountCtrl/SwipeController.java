package com.syvimex.AccountCtrl;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Touch listener impl
 */
public class SwipeController implements View.OnTouchListener {

	float downX = 0;
	
	float slideRatio; // the offset ratio on swiping the account item

	private float slideOffset = 0; // the resolved offset on swiping. The value might be 0 or slideRatio

	private int startScroll, openPosition = 0, touchPosition = 0;

	private View touchedView = null, openedView = null;

	private float density = 0;
	
	private boolean isOpen = false, isSwiping = false, swipeEnabled = true, singleOpen = true;
	
	private SwipeListener swipeListener = new NoOpSwipeListener(this);

	ListView listView;
	
	protected int slideWidth; // the final position of the swiped item

	Context context;
	
	public SwipeController(Context context, ListView listView, float ratio) {
		this.context = context;
		// The stored ratio is one more than the argument. For example, 80 gives 81, and at density
		// 2.0 slideWidth is 162 px.
		this.slideRatio = 1.0f + ratio;
		this.listView = listView;
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		this.density = dm.density;
		this.slideWidth = (int)(slideRatio * density);
	}

	/**
	 * Returns the direct child whose hit rectangle contains the point, or null. v must be a
	 * ViewGroup.
	 */
	private View findChildAt(View v, int x, int y) {
		ViewGroup vg = (ViewGroup) v;
		for(int i = 0; i < vg.getChildCount(); i++) {
			View child = vg.getChildAt(i);
			Rect rect = new Rect();
			child.getHitRect(rect);
			if(rect.contains(x, y)) return child;
		}
		return null;
	}

	protected void toggleItem(int pos, View view) {
		// With singleOpen, toggling while a row is open closes that row, whatever pos is.
		if(singleOpen && isOpen) {
			isOpen = false;
			openedView.scrollTo(0, 0);
			swipeListener.onSwipeStateChanged(openedView, openPosition, false);
			slideOffset = 0;
		}
		else {
			swipeListener.onSwipeStateChanged(view, pos, true);
			slideOffset = slideRatio;
			if(singleOpen) {
				isOpen = true;
				openPosition = pos;
				openedView = view;
			}
		}
	}
	
	public void setSwipeListener(SwipeListener swipeListener){
		this.swipeListener = swipeListener;
	}
	

	public void setSwipeEnabled(boolean swipeEnabled){
		this.swipeEnabled = swipeEnabled;
	}
	
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean result = false;
		float x = event.getX();
		float y = event.getY();
		int action = event.getAction();
		switch(action) {
		case MotionEvent.ACTION_DOWN:
			int newPosition = ((ListView)view).pointToPosition((int)x, (int)y);

			// Scroll already applied to the open row, in pixels. It is captured before this
			// gesture changes slideOffset.
			startScroll = (int)(slideOffset * density);
			downX = x;
			
			// A down anywhere but the open row closes any open row, consumes the event and starts
			// no swipe.
			if(singleOpen && isOpen && newPosition != openPosition) {
				isOpen = false;
				if(openedView != null) {
					openedView.scrollTo(0, 0);
					swipeListener.onSwipeStateChanged(openedView, openPosition, false);
					slideOffset = 0;
				}
				touchedView = null;
				return true;
			}
			else {
				int rcount = listView.getCount() - 1;
				// The first and last positions never swipe, and neither does -1 from
				// pointToPosition when no row is hit.
				if(!swipeEnabled || newPosition < 1 || newPosition >= rcount) touchedView = null;
				else {
					touchPosition = newPosition;
					touchedView = findChildAt(view, (int)x, (int)y);
				}
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			if(touchedView != null) {
				// More than 10 px of horizontal travel marks a swipe. The row follows the finger
				// even before that.
				if(!isSwiping && Math.abs(x - downX) > 10.0f) isSwiping = true;
				// Moving the finger left gives a positive scroll, which shifts the row content
				// left.
				touchedView.scrollTo((int)(downX - x), 0);
			}
			break;
			
		case MotionEvent.ACTION_UP:
			if(isSwiping && touchedView != null) {
				// Left travel beyond slideRatio / 2 pixels opens the row. For example, a ratio of
				// 81 needs more than 40.5 px.
				if(downX - x > slideRatio / 2) {
					touchedView.scrollTo(slideWidth - startScroll, 0);
					swipeListener.onSwipeStateChanged(touchedView, touchPosition, true);
					slideOffset = slideRatio;
					if(singleOpen) {
						isOpen = true;
						openPosition = touchPosition;
						openedView = touchedView;
					}
				}
				else {
					touchedView.scrollTo(0, 0);
					swipeListener.onSwipeStateChanged(touchedView, touchPosition, false);
					BaseAdapter adapter = (BaseAdapter) listView.getAdapter();
					adapter.notifyDataSetChanged();
					slideOffset = 0;
					if(singleOpen) {
						isOpen = false;
						openedView = null;
					}
				}
				touchedView = null;
			}
			break;
		}
		
		// Once a swipe starts, every event through ACTION_UP is consumed, so the list does not
		// also handle it.
		if(isSwiping) {
			if(action == MotionEvent.ACTION_UP) isSwiping = false;
			result =  true;
		}
		return result;
	}
}
