/*
 * Callback fired after unclaimed SSH output has been buffered and can be taken.
 */
package com.syvimex.TCP.SSH;

public interface SshDataListener {
    public void onDataAvailable();
}
