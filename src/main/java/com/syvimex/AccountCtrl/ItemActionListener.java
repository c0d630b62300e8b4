/*
 * Callbacks for selecting, long-pressing, or running a numbered action on an item index.
 */
package com.syvimex.AccountCtrl;

public interface ItemActionListener {
	public void onItemSelected(int index);
	public void onItemLongPress(int index);
	public void onItemAction(int index, int action);
}
