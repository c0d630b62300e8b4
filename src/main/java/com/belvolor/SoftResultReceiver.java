package com.belvolor;

import android.os.Handler;
import android.os.ResultReceiver;

public class SoftResultReceiver extends ResultReceiver {

    protected SoftResultReceiver() {
        // The cast picks the Handler overload; a bare null would be ambiguous.
        super((Handler) null);
    }
}
