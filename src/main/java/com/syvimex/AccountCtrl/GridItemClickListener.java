/*
 * Logs a tap on a grid item and asks the controller to confirm removal of that list position; the
 * position is not mapped to an id prefix.
 */
package com.syvimex.AccountCtrl;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final AccountCtrl controller;
	
	GridItemClickListener(AccountCtrl ctrl) {
		controller = ctrl;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.i(AccountCtrl.tag, "GridView.OnItemClickListener, position=" + position);
		controller.confirmRemove(position);
	}
}
