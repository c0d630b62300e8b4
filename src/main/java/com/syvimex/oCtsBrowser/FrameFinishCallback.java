/*
 * Frame-finish callback from WebFrameContentGetter; it takes no action when the frame script
 * completes.
 */
package com.syvimex.oCtsBrowser;

import com.syvimex.oCtsBrowser.access.FrameFinishListener;

class FrameFinishCallback implements FrameFinishListener {
    final WebAccessController controller;
    FrameFinishCallback(WebAccessController owner) {
        controller = owner;
    }

    @Override
    public void onFinish()
    {
    }
}
