package com.syvimex.oCtsBrowser.access;

public interface TopFinishListener {
    void onFinish();
}
