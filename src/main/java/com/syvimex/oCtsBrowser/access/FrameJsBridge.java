package com.syvimex.oCtsBrowser.access;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * JavaScript to Android Object, Used for Frame WebView call.
 */
class FrameJsBridge {
	private WebFrameContentGetter callback;
	String logTag = "_WebAccess_FRAME_JSIf_";

	public FrameJsBridge(WebFrameContentGetter callback) {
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
	}

	@JavascriptInterface
	public void showInputCount(int frameCount) {
		Log.d(logTag, "frame Count : " + String.valueOf(frameCount));
		callback.receivedFrameCount(frameCount);
	}
	@JavascriptInterface
	public void showInputCount(int nInputCount_int, int nframIndex){
		Log.d(logTag, String.format("showInputCount: Frame[%d]input Count :[%d] ",nframIndex,nInputCount_int) );		 		
		callback.showInputCount(nInputCount_int, nframIndex);
	}
	@JavascriptInterface
	public void isFoundPassword(String bHavePassword, int nframIndex){
		Log.d(logTag, String.format("isFoundPassword: %s ;Frame Index : [%d]",bHavePassword , nframIndex) );		 		
		
		callback.receivedIsFoundPassword(bHavePassword , nframIndex);
	}
}
