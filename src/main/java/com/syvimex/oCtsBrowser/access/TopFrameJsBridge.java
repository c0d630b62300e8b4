package com.syvimex.oCtsBrowser.access;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * JavaScript to Android Object, Used for Top WebView call.
 */
class TopFrameJsBridge {
	private TopFrameAccess callback;
	String logTag = "_WebAccess__Top_JSIf_";

	public TopFrameJsBridge(TopFrameAccess callback) {
		this.callback = callback;
	}
	
	@JavascriptInterface
	public void showHTML(String html) {
		Log.d(logTag, html);
		callback.receivedData(html);
	}

	@JavascriptInterface
	public void showElementType(String strElementType) {		
		Log.d(logTag, "input type : " + strElementType);
		callback.receivedElementType(strElementType);
	}

	@JavascriptInterface
	public void showInputCount(int nInputCount) {
		Log.d(logTag, "top frame input Count : ");
		Log.d(logTag, String.format("[%d]",nInputCount));	
		callback.receivedInputCount(nInputCount);
	}
}
