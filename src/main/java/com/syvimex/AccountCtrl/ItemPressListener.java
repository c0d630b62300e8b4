/*
 * Callback for press and release of a list item's view.
 */
package com.syvimex.AccountCtrl;

import android.view.View;

public interface ItemPressListener {

	public void onItemReleased(View view, int position);

	public void onItemPressed(View view, int position);

}
