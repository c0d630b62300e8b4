package com.syvimex.oCtsBrowser;

/**
 * What an account row holds.
 */
enum Information {
    SERVER_URL
}
