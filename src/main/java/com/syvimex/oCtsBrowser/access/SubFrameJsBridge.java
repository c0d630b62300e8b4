package com.syvimex.oCtsBrowser.access;

import android.util.Log;
import android.webkit.JavascriptInterface;

/**
 * JavaScript to Android Object, Used for SubFrame WebView call.
 */
class SubFrameJsBridge {
	private SubFrameAccess callback; 
	String logTag = "_WebAccess__Sub_JSIf_";  
	
	public SubFrameJsBridge(SubFrameAccess callback) {
		this.callback = callback;
	}

	@JavascriptInterface
	public void showHTML(String html, int nframIndex, int nSubframIndex) {
		Log.d(logTag, html);  
		callback.receivedInputData(html);
	}	
	@JavascriptInterface
	public void showInputCount(int frameCount) {
		Log.d(logTag, "FrameCount  : " + String.valueOf(frameCount));
		callback.receivedFrameCount(frameCount);
	}
	@JavascriptInterface
	public void showInputCount(int elementsLength,int frameIndex,int subframeIndex) {
		Log.d(logTag, String.format("elementsLength:[%d] \n frameIndex[= %d] \n subframeIndex[= %d]",elementsLength,frameIndex,subframeIndex));
		callback.showInputCount(elementsLength, frameIndex,subframeIndex);		
	}
	
	@JavascriptInterface
	public void detectPassword(String bHavePassword,int nframIndex, int nSubframIndex) {
		Log.d(logTag, "Is HAVE Password ");
		Log.d(logTag, String.format("Is HAVE Password :[%s] ;\n nframIndex:[%d] ;\n nSubframIndex:[%d]",bHavePassword , nframIndex,nSubframIndex));
		callback.detectPassword(bHavePassword,nframIndex, nSubframIndex);
	}

	@JavascriptInterface
	public void showSubFrameCount(int subFrameCount, int frameIndex) {
		Log.d(logTag, String.format("showSubFrameCount Count :[%d] \n nframIndex[= %d] ",subFrameCount,
				frameIndex) );		 		
		callback.receivedSubFrameCount(subFrameCount, frameIndex);
		
	}
}
