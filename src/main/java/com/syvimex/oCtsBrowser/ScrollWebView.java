package com.syvimex.oCtsBrowser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.belvolor.ScrollListener;

/**
 * The browser's WebView; tells a ScrollListener each time the page is scrolled.
 */
public class ScrollWebView extends WebView {

    private ScrollListener scrollListener;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
