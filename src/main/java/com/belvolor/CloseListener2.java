/*
 * Callback with a single onClose method, which takes no arguments.
 */
package com.belvolor;

public interface CloseListener2 {
    void onClose();
}
