/*
 * Passes each click on a MessageDialog's check box to its DialogCallback as onCheckedChanged with
 * the box's state after the click; the dialog's callback must already be set, as showWithCallback
 * does.
 */
package com.syvimex.oWireLessKB;

import android.view.View;

class CheckBoxClickListener implements View.OnClickListener {

	public CheckBoxClickListener(MessageDialog messageDialog) {
		dialog = messageDialog;
	}

	final MessageDialog dialog;

	@Override
	public void onClick(View v) {
		this.dialog.callback.onCheckedChanged(this.dialog.checkBox.isChecked());
		
	}

}
