package com.syvimex.oCtsBrowser;

/**
 * The floating window BrowserFragment declares; nothing creates one.
 */
public class FloatWindowView {
}
