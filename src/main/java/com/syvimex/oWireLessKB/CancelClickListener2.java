package com.syvimex.oWireLessKB;

import android.view.View;

class CancelClickListener2 implements View.OnClickListener {

	public CancelClickListener2(MessageDialog messageDialog) {
		dialog = messageDialog;
	}

	final MessageDialog dialog;

	@Override
	public void onClick(View v) {
		this.dialog.dialog.dismiss();
			
		this.dialog.callback.onCancel();
	}

}
