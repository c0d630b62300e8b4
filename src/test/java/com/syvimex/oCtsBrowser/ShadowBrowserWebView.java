package com.syvimex.oCtsBrowser;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Host stand-in for the WebView engine under Robolectric, which runs no JavaScript: like a real
 * engine, running a "javascript:" URL does not change the page address getUrl() returns. Every
 * loaded URL is kept in order, so a test can read the scripts the browser runs.
 */
@Implements(WebView.class)
public class ShadowBrowserWebView extends ShadowWebView {

    public final List<String> loadedUrls = new CopyOnWriteArrayList<String>();

    @Override
    @Implementation
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Override
    @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
        loadedUrls.add(url);
        String page = getUrl();
        super.loadUrl(url, headers);
        if (url.startsWith("javascript:")) {
            ReflectionHelpers.setField(ShadowWebView.class, this, "originalUrl", page);
        }
    }
}
