package com.syvimex.oCtsBrowser.access;

public interface ResultCallback {
    void onResult(String result);
}
