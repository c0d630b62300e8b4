package com.belvolor;

/**
 * Told how the server list dialog finished: 0 after choosing a new address, 1 after reselecting
 * the saved host or entering a PIN.
 */
interface ConnectListener {
    void onFinish(byte result);
}
