/*
 * Receives a MessageDialog's events: the OK press, check box changes and cancel.
 */
package com.syvimex.oWireLessKB;

public interface DialogCallback {
	public void onConfirm();
	public void onCheckedChanged(boolean checked);
	public void onCancel();
}
