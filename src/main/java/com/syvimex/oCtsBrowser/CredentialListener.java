package com.syvimex.oCtsBrowser;

/**
 * Told when typed login fields were collected from a page that is being left.
 */
public interface CredentialListener {
    void onCredentials(String title, String url);
}
