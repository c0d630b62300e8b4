/*
 * Callback that receives one string result through onResult.
 */
package com.belvolor;

public interface StringListener {

    public void onResult(String string);
}
