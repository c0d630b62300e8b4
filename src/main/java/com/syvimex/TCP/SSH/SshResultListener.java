/*
 * Receives the login outcome: 0 on success or a negative step code, with the reply text.
 */
package com.syvimex.TCP.SSH;

public interface SshResultListener {
    void onResult(int errno, String object);
}
