/*
 * Reports a single success or failure result, as SnDialogManager does through onResult.
 */
package com.syvimex.oWireLessKB;

public interface BooleanCallback {
	public void onResult(boolean success);
}
