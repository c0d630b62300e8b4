package com.belvolor;

/**
 * Connects to the PC off the UI thread. Mode 0 (a new address): probe and ask without a PIN;
 * otherwise (the saved host, or a PIN was entered): ask with the saved PIN.
 */
class ConnectThread extends Thread {
    final PadActivity activity;
    private final boolean ssl;
    private final byte mode;

    ConnectThread(PadActivity activity, boolean ssl, byte mode) {
        this.activity = activity;
        this.ssl = ssl;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 0)
            activity.connect();
        else
            activity.sendConnectRequest();
    }
}
