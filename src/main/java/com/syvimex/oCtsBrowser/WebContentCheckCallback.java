/*
 * Receives the password scanner's result. When a form was found, it reports the page as loaded
 * with a form once per page, passes the result to the content listener and attaches the scanner's
 * click handlers. Otherwise it reports the page as loaded without a form. It always sets
 * injectPending so the next navigation harvests first.
 */
package com.syvimex.oCtsBrowser;

import android.util.Log;

import com.syvimex.oCtsBrowser.access.ResultCallback;

class WebContentCheckCallback implements ResultCallback {
    final WebAccessController controller;
    WebContentCheckCallback(WebAccessController owner) {
        controller = owner;
    }

    @Override
    public void onResult(String result)
    {
        Log.d(controller.logTag, "_WebGetContentScript is Work = ?");
        if (controller.formScanner.isFound()) {
            Log.d(controller.logTag, "_WebGetContentScript is Work = true");
            controller.formScanner.setFound(true);
            // The notified flag, reset by the web client on each new URL, limits this report to
            // one per page.
            if (!controller.notified) {
                controller.notified = true;
                Log.d(controller.logTag, String.format("m_CurUrl : [%s]", controller.currentUrl));
                controller.pageLoadListener.onPageLoaded(controller.currentUrl, controller.currentUrl, controller.favicon, true, true);
            }
            controller.contentListener.onPasswordFormFound(result);
            controller.formScanner.setClickListetn();
        } else {
            Log.d(controller.logTag, "_WebGetContentScript is Work = false");
            controller.pageLoadListener.onPageLoaded(controller.currentUrl, controller.currentUrl, controller.favicon, true, false);
        }
        // Set on both paths, so the next page finish calls fetchResult before re-injecting.
        controller.injectPending = true;
    }
}
