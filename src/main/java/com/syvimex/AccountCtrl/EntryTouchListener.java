/*
 * When the finger lifts, stores this field's row position and type in the edit adapter as the
 * focused field.
 */
package com.syvimex.AccountCtrl;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class EntryTouchListener implements View.OnTouchListener {
	final AccountEditAdapter owner;
	protected RowType type;
	int position;

	EntryTouchListener(AccountEditAdapter aAdapter) {
		owner = aAdapter;
		// The position is copied once, so it is whatever currentPosition held when this listener
		// was created.
		position = owner.currentPosition;
		type = RowType.TypeEntry;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			owner.focusPosition = position;
			owner.focusType = type;
			Log.i("oWireLessKB", "AccountAddAdapter.entry_et.OnTouchListener(Action Up), pos="
						+position);
		}
		// Returning false lets the EditText still handle the touch.
		return false;
	}

}
