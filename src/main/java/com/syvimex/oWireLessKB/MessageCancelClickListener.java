/*
 * Click handler that first dismisses the wrapped dialog's window, then notifies its callback of
 * cancellation.
 */
package com.syvimex.oWireLessKB;

import android.view.View;

class MessageCancelClickListener implements View.OnClickListener {

	public MessageCancelClickListener(MessageDialog messageDialog) {
		dialog = messageDialog;
	}

	final MessageDialog dialog;

	@Override
	public void onClick(View v) {
		this.dialog.dialog.dismiss();
			
		this.dialog.callback.onCancel();
	}

}
