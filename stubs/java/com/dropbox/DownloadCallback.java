package com.dropbox;

import java.io.File;

/**
 * Stand-in for the Dropbox helper's file callback (the Dropbox client code is not served by any
 * registry): receives the downloaded backup, ok false when there is none.
 */
public interface DownloadCallback {
    void onDownloaded(boolean ok, File file);
}
