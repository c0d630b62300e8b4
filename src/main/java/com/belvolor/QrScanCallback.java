package com.belvolor;

/** The QR buttons of the server list dialog: read the PC's PIN from its QR code. */
interface QrScanCallback {
    void onScan();
}
