package com.belvolor;

/**
 * Connects to the PC off the UI thread. Mode 0 (a new address): probe and ask without a PIN;
 * otherwise (the saved host, or a PIN was entered): ask with the saved PIN.
 */
class ConnectThread extends Thread {
    final PadActivity activity;
    private final boolean ssl;
    private final byte controlFlags;

    ConnectThread(PadActivity activity, boolean ssl, byte controlFlags) {
        this.activity = activity;
        this.ssl = ssl;
        this.controlFlags = controlFlags;
    }

    @Override
    public void run() {
        if (controlFlags == 0)
            activity.connect();
        else
            activity.sendConnectRequest();
    }
}
