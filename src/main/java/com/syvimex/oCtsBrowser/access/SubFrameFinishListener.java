package com.syvimex.oCtsBrowser.access;

public interface SubFrameFinishListener {
    void onFinish();
}
