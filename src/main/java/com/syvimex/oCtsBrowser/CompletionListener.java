package com.syvimex.oCtsBrowser;

public interface CompletionListener {
    void onComplete();
}
