/*
 * Click handler that checks the typed password against the stored one. An empty field only shows a
 * hint. A match sets pending, reports success, records the usage time, hides the keyboard, marks
 * the application ready and dismisses the dialog. A mismatch clears pending and the field, shows a
 * failure hint and reports false, and the dialog stays open.
 */
package com.syvimex.oWireLessKB;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belvolor.AccountSettings;
import com.syvimex.sPass.R;

class PasswordClickListener implements View.OnClickListener {
	final SnDialogManager manager;
	PasswordClickListener(SnDialogManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View view) {
		String snValue = manager.snEditText.getText().toString();
		
		if(snValue.length() == 0){
			manager.snEditText.setHint(manager.context.getString(R.string.cannotEmpty));
		}else{
			if(snValue.equals(AccountSettings.getPassword())){
				manager.pending = true;
				manager.callback.onResult(true);
				manager.saveUsageTime();
				InputMethodManager imm =  (InputMethodManager)manager.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(manager.snEditText.getWindowToken(), 0);
				manager.app.ready = true;
				
				manager.dialog.dismiss();
			}else{
				manager.pending = false;
				manager.snEditText.setText("");
				manager.snEditText.setHint(manager.context.getString(R.string.password_fail));
				manager.callback.onResult(false);
			}
		}
	}
}
