/*
 * Click handler that accepts a new password only when the entry and confirmation fields are both
 * non-empty and identical. On a match it stores the password, reports success, records the usage
 * time, hides the keyboard, marks the application ready and dismisses the dialog. On a mismatch it
 * clears the confirmation field and shows a failure hint, and the dialog stays open.
 */
package com.syvimex.oWireLessKB;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belvolor.AccountSettings;
import com.syvimex.sPass.R;

class ConfirmClickListener implements View.OnClickListener {
	final SnDialogManager manager;
	ConfirmClickListener(SnDialogManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View view) {
		String snValue = manager.snEditText.getText().toString();
		String cSnValue = manager.snConfirmEditText.getText().toString();
		// Both fields are checked before deciding, so each empty field gets its own hint: if both
		// are empty, both hints change.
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
				// Only the confirmation copy is cleared, so the user retypes just the second
				// entry.
				manager.snConfirmEditText.setText("");
				manager.snConfirmEditText.setHint(manager.context.getString(R.string.confirm_fail));
			}
		}
	}
}
