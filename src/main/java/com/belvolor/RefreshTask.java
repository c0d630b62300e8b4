/*
 * Runnable that calls the fragment's updateFavicon, so it can be posted to a handler.
 */
package com.belvolor;

class RefreshTask implements Runnable {

    final BrowserFragment owner;

    RefreshTask(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.updateFavicon();
    }
}
