package com.syvimex.oCtsBrowser;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * The page side's "WebViewController_HTMLOUT": keeps the form data a page posts
 * ("url_end&data") for finishPostProcess.
 */
class JSFormHandler {
    final WebAccessController controller;

    JSFormHandler(WebAccessController owner) {
        controller = owner;
    }

    @JavascriptInterface
    public void processFormData(String formData) {
        Log.d(controller.logTag, "processFormData : " + formData);
        controller.urlResult = formData;
    }
}
