package com.syvimex.AccountCtrl;

/**
 * Told the address of a page that was checked.
 */
public interface UrlCheckListener {
    void handle(String url);
}
