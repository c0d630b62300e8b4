/*
 * Click handler on the PC status image. It forwards the click to the main activity's
 * showDetailPopup through the dialog's mainActivity field.
 */
package com.syvimex.oWireLessKB;

import android.view.View;

class DialogClickListener implements View.OnClickListener {

	final ConnectingDialog dialog;
	DialogClickListener(ConnectingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
			dialog.mainActivity.showDetailPopup();
	}
}
