package com.belvolor;

import com.syvimex.oWireLessKB.DialogCallback;

/**
 * Dialog callback for the autofill failure dialog; every result is ignored.
 */
class AutoFillFailCallback implements DialogCallback {
	final AutoFillFailDialogTask owner;
	
	AutoFillFailCallback(AutoFillFailDialogTask owner) {
		this.owner = owner;
	}

	/**
	 * Nothing happens on any choice; the dialog only informs.
	 */
	@Override
	public void onConfirm() {}

	@Override
	public void onCheckedChanged(boolean isChecked) {}

	@Override
	public void onCancel() {}
}
