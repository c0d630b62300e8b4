/*
 * Key handler that gives the Enter key the same effect as the confirm button. With both fields
 * filled and equal, it saves the password, reports success, records the usage time, hides the
 * keyboard, marks the application ready and dismisses the dialog. Otherwise it shows the empty or
 * mismatch hints.
 */
package com.syvimex.oWireLessKB;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belvolor.AccountSettings;
import com.syvimex.sPass.R;

class ConfirmKeyListener implements View.OnKeyListener {
	final SnDialogManager manager;
	ConfirmKeyListener(SnDialogManager manager) {
		this.manager = manager;
	}

	@Override
	public boolean onKey(View view,int keyCode, KeyEvent keyEvent) {
		// Read on every key event, but used only when the key is Enter.
		String snValue = manager.snEditText.getText().toString();
		// Other key codes fall straight through to return false. Because the action is not
		// checked, both the down and the up event of Enter run this branch.
		if(keyCode == KeyEvent.KEYCODE_ENTER){
			String cSnValue = manager.snConfirmEditText.getText().toString();
			boolean isEmpty = false;
			
			if(snValue.length() == 0){
				manager.snEditText.setHint(manager.context.getString(R.string.cannotEmpty));
				isEmpty = true;
			}
			if(cSnValue.length() == 0){
				manager.snConfirmEditText.setHint(manager.context.getString(R.string.cannotEmpty));
				isEmpty = true;
			}
			if(!isEmpty){
				if(snValue.equals(cSnValue)){
					AccountSettings.setPassword(snValue);
					manager.callback.onResult(true);
					manager.saveUsageTime();
					InputMethodManager imm =  (InputMethodManager)manager.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(manager.snConfirmEditText.getWindowToken(), 0);
					manager.app.ready = true;
					
					manager.dialog.dismiss();
				}else{
					manager.snConfirmEditText.setText("");
					manager.snConfirmEditText.setHint(manager.context.getString(R.string.confirm_fail));
				}
			}
		}
		// Returning false leaves the event unconsumed, so the field still handles the key itself.
		return false;
	}
}
