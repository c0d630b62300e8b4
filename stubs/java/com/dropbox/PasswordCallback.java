package com.dropbox;

/**
 * Stand-in for the Dropbox helper's password callback: ok false when the dialog was cancelled.
 */
public interface PasswordCallback {
    void onPassword(boolean ok, String password);
}
