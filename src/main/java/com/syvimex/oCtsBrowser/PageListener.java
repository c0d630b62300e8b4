package com.syvimex.oCtsBrowser;

/**
 * Receives what the page scripts report: a clicked input, and the found password form.
 */
public interface PageListener {
    void onInputClicked(String message);

    void onPasswordFormFound(String message);
}
