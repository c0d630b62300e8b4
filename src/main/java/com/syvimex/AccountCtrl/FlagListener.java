/*
 * Callback interface reporting a new boolean flag value to its implementer.
 */
package com.syvimex.AccountCtrl;

public interface FlagListener {

	public void onFlagChanged(boolean newFlag);
}
