package com.syvimex.oCtsBrowser.access;

public interface SetContentListener {
    void onSetContentResult(boolean result);
}
