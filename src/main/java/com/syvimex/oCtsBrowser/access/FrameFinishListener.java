package com.syvimex.oCtsBrowser.access;

public interface FrameFinishListener {
    void onFinish();
}
