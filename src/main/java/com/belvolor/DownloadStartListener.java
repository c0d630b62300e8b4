package com.belvolor;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the browser page to the app that can open it.
 */
class DownloadStartListener implements DownloadListener {

	final BrowserFragment owner;

	DownloadStartListener(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		owner.startActivity(intent);
	}
}
