/*
 * Focus listener for an adapter's EditText fields: on losing focus it stores the field's selection
 * end in the adapter's focusSelection and logs it, while gaining focus does nothing; the view must
 * be an EditText.
 */
package com.syvimex.AccountCtrl;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

class TitleFocusListener implements View.OnFocusChangeListener {
	final AccountEditAdapter adapter;

	TitleFocusListener(AccountEditAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (!hasFocus) {// losing focus, remember the cursor position
			adapter.focusSelection = ((EditText) view).getSelectionEnd();
			Log.i("oWireLessKB", "AccountAddAdapter.title_et.setOnFocusChangeListener(focusSelection)=("
					+ adapter.focusSelection + ")");
		}
	}
}
