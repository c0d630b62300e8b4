/*
 * Callback reporting which item view and position was selected.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

public interface ItemViewSelectListener {
	public void onItemSelected(View view, int position);
}
