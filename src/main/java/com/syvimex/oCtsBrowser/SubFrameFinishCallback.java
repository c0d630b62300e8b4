package com.syvimex.oCtsBrowser;

import com.syvimex.oCtsBrowser.access.SubFrameFinishListener;

/**
 * Sub-frame finish callback from SubFrameAccess; its onFinish takes no action.
 */
class SubFrameFinishCallback implements SubFrameFinishListener {
    final WebAccessController controller;
    SubFrameFinishCallback(WebAccessController owner) {
        controller = owner;
    }

    @Override
    public void onFinish()
    {
    }
}
