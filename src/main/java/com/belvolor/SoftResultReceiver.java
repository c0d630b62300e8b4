package com.belvolor;

import android.os.Parcel;
import android.os.ResultReceiver;

public class SoftResultReceiver extends ResultReceiver {

    protected SoftResultReceiver() {
        // The cast picks the Parcel overload; a bare null would be ambiguous.
        super((Parcel) null);
    }
}
