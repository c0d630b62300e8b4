/*
 * Forwards input events from the password scanner to the controller's PageListener; update events
 * are ignored.
 */
package com.syvimex.oCtsBrowser;

import com.syvimex.oCtsBrowser.access.ContentListener;

class ContentCallback implements ContentListener {
    final WebAccessController controller;
    ContentCallback(WebAccessController owner) {
        controller = owner;
    }

    @Override
    public void onReceive(String result) {
        // Requires setContentListener to have been called before the scanner reports input.
        controller.contentListener.onInputClicked(result);
    }

    @Override
    public void onUpdate(String result) {
    }
}
