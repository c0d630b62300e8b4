/*
 * Callback receiving an entered string together with an int code that tells which value it is.
 */
package com.syvimex.AccountCtrl;

public interface ValueEntryListener
{
    public abstract void onValueEntered(int what, String value);
}
