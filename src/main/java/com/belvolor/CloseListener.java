/*
 * Callback run when a settings screen asks to be closed.
 */
package com.belvolor;

public interface CloseListener {

    public void onClose();
}
