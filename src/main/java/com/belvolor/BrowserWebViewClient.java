package com.belvolor;

import android.webkit.WebViewClient;

/**
 * WebViewClient that keeps the default behaviour.
 */
class BrowserWebViewClient extends WebViewClient {
	final BrowserFragment owner;

	/**
	 * Keeps the fragment; every WebViewClient method keeps its default behaviour.
	 */
	BrowserWebViewClient(BrowserFragment owner) {
		this.owner = owner;
	}
}
