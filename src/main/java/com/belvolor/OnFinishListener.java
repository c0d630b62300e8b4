/*
 * Callback interface with one method, onFinish, which takes no arguments.
 */
package com.belvolor;

public interface OnFinishListener {
    public void onFinish();
}
