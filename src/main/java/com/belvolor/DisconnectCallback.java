package com.belvolor;

/** The disconnect icon of the server list dialog. */
interface DisconnectCallback {
    void onDisconnect();
}
