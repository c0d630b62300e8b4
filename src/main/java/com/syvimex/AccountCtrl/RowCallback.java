package com.syvimex.AccountCtrl;

import android.view.View;

public interface RowCallback {
	public void onInsertRow(int account, int row);
	/**
	 * Opens or closes the swipe of the given row view.
	 */
	public void onToggleRow(int account, int row, View rowView);
	public void onRowFlag(int account, int row, boolean flag);
}
