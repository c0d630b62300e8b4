package com.syvimex.oCtsBrowser.access;

public interface ContentListener {
    void onReceive(String result);

    void onUpdate(String result);
}
