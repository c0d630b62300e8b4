/*
 * Falls back to the frame-content script when the top-frame script reports that it did not run.
 * When the top frame works, it only logs.
 */
package com.syvimex.oCtsBrowser;

import android.util.Log;

import com.syvimex.oCtsBrowser.access.TopFinishListener;

class TopContentCheckCallback implements TopFinishListener {
    final WebAccessController controller;
    TopContentCheckCallback(WebAccessController owner) {
        controller = owner;
    }

    @Override
    public void onFinish() {
        if (controller.topContentHelper.isWorking())
        {
            Log.d(controller.logTag, "TopContent is Work = true");
        }
        else
        {
            Log.d(controller.logTag, "TopContent is Work = false");
            Log.d(controller.logTag, "frame Content is Work = false _webGetFrameContent.inject()");
            // Runs the per-frame content helper on the page as the second attempt.
            controller.frameContentHelper.inject();
        }
    }
}
