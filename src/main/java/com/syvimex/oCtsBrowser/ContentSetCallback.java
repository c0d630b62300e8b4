/*
 * Records the result of a content-set script in the controller. A success sets contentSet, and a
 * failure clears it and increments failureCount.
 */
package com.syvimex.oCtsBrowser;

import android.util.Log;

import com.syvimex.oCtsBrowser.access.SetContentListener;

class ContentSetCallback implements SetContentListener {
    final WebAccessController controller;
    ContentSetCallback(WebAccessController owner) {
        controller = owner;
    }

    @Override
    public void onSetContentResult(boolean success) {
 		if (success) {
 			controller.contentSet = true;
 			Log.d(controller.logTag, "_webSetContent is Work = true");
        } else {
            Log.d(controller.logTag, "_webSetContent is Work = false");
            // failureCount only grows here, so it counts every failed attempt since the controller
            // was created.
            controller.failureCount++;
            controller.contentSet = false;
        }
 	}
}
