/*
 * Callback receiving one chunk of SSH output that began with a registered prompt.
 */
package com.syvimex.TCP.SSH;

public interface SshOutputListener {
    public void onOutput(String content);
}
