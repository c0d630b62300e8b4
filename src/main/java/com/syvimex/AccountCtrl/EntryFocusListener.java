/*
 * Stores the cursor position in the edit adapter when an entry field loses focus. On gaining focus
 * it resets the stored position to 0.
 */
package com.syvimex.AccountCtrl;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

class EntryFocusListener implements View.OnFocusChangeListener {
	final AccountEditAdapter owner;

	EntryFocusListener(AccountEditAdapter adapter) {
		owner = adapter;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			owner.focusSelection = ((EditText)v).getSelectionEnd();
	    	Log.i("oWireLessKB", "AccountAddAdapter.entry_et.setOnFocusChangeListener(focusSelection)=(" 
					+owner.focusSelection+")");		
		} else {
			owner.focusSelection = 0;
		}
	}

}
