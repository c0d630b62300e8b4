/*
 * Logs a long press with its position and id and returns false, so the long press is not consumed
 * and the usual click handling still runs.
 */
package com.syvimex.AccountCtrl;

import com.syvimex.utility.DebugFlags;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final AccountCtrl owner;
	
	GridItemLongClickListener(AccountCtrl ctrl) {
		owner = ctrl;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i("oWireLessKB", "AccountCtrl:" + "OnItemLongClickListener(position, id)=(" + position + ", " + id + ")");
        if (DebugFlags.isDebugMode) {
        }
		return false;
	}
	
}
