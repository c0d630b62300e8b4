/*
 * Drives swipe-to-reveal on host rows. A press records the start X and the row's rm_lo view. Moves
 * scroll that view to follow the finger, and the release either opens it by deleteButtonWidth or
 * snaps it back. isSwiping is cleared on each press, set once a drag exceeds 10 px, and cleared
 * again 300 ms after a swipe release. The listener always returns false, so the list still gets
 * every event for its own click and scroll handling.
 */
package com.belvolor;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.syvimex.sPass.R;

class HostTouchListener implements View.OnTouchListener {
	HostTouchListener(ServerListDialog dialog) {
		owner = dialog;
	}

	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		float mX = event.getX();
		float mY = event.getY();
		// pointToPosition returns a negative value when the point is over no row.
		int position = ((ListView) v).pointToPosition((int) mX, (int) mY);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.i("oWireLessKB", "ACTION_DOWN:" + "_lastX=" + mX);
			owner.lastTouchX = mX;
			// The default slide is off
			owner.isSwiping = false;
			if (position < 0) {
				owner.swipedView = null;
				break;
			}
			pressedPosition = position;
			// findChildAt hit-tests the list's visible children, so itemLayout is the row under
			// the finger.
			View itemLayout = owner.findChildAt(v, (int) mX, (int) mY);
			owner.swipedView = itemLayout.findViewById(R.id.rm_lo);
			break;
		case MotionEvent.ACTION_MOVE:
			Log.i("oWireLessKB", "ACTION_MOVE:" + "move distance=" + (mX - owner.lastTouchX));
			if (Math.abs(mX - owner.lastTouchX) > 10)
				owner.isSwiping = true; // Slide turned on
			if (owner.swipedView != null) {
				// The scroll offset is start X minus current X. A 50 px drag to the left gives
				// scrollX 50, which shifts the row content 50 px left.
				owner.swipedView.scrollTo((int) (owner.lastTouchX - mX), 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.i("oWireLessKB", "ACTION_UP:");
			// Only a leftward release of at least 10 px settles the row; a shorter or rightward drag
			// puts it back.
			if (owner.lastTouchX - mX < 10) {
				if (owner.swipedView != null)
					owner.swipedView.scrollTo(0, 0);
				break;
			}
			if (owner.swipedView != null) {
				// For example, a 120 px leftward release opens the row by deleteButtonWidth, while
				// a 60 px release closes it.
				if (owner.lastTouchX - mX > 97) {
					owner.swipedView
							.scrollTo(owner.deleteButtonWidth, 0);
				} else {
					owner.swipedView.scrollTo(0, 0);
				}
				// Clearing swipedView stops later ACTION_MOVE events from scrolling this row until
				// the next press.
				owner.swipedView = null;
			}
			// A short-lived thread resets isSwiping after 300 ms without blocking the UI thread.
			new Thread(new Runnable() {
				public void run() {
					try {
						Thread.sleep(300);
						owner.isSwiping = false; // Slide off
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			Log.i("oWireLessKB", "ACTION_POINTER_UP:");
			break;
		}

		}
		return false;

	}

	int pressedPosition;
	final ServerListDialog owner;
}
