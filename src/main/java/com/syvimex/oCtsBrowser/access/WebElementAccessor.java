package com.syvimex.oCtsBrowser.access;

import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebElementAccessor {

	private Handler handler = new Handler();
	private InputCountListener callback;
	public WebView webView;
	String logTag = "_WebAccess_Content_";

	public WebElementAccessor(WebView webview) {
		super();
		this.webView = webview;
	}

	/**
	 * Runs a javascript statement on an element of the top document.
	 * 
	 * @param elementTagName element type ,such as "INPUT"
	 * @param suffix text appended to the element, such as "value="
	 * @param nElementIndex element index
	 * @param value text appended after the suffix
	 */
	@JavascriptInterface
	void accessElement(String elementTagName, String suffix, int nElementIndex,
			String value) {
		Log.d(logTag, String.format(
				"accessElement (%s,%s,%d,%s)" , elementTagName,suffix, nElementIndex, value));	
				
		final String strExecute = String.format(
				"javascript:var elements = document.getElementsByTagName('%s');"
				+ "elements[%d].%s%s;",  elementTagName,nElementIndex,suffix,value);		
		
		webView.loadUrl(strExecute);

		Log.d(logTag, "accessElement : " + strExecute);
		}

	/**
	 * @param strTagName element type ,such as "INPUT"
	 * @param strProperty such as "type" ,"value".
	 * @param strValue The value of element.
	 * @param nElementIndex ,element index
	 * @param nFrameIndex Frame index
	 * @param strFrameName Frame tag ,"Frame"or "IFrame"
	 */
	@JavascriptInterface
	public void accessElement(String strTagName, String strProperty,
			String strValue, final int nElementIndex, int nFrameIndex,
			String strFrameName) {	
		final String strExecute = String.format("javascript:var frames = document.getElementsByTagName('%s');"
				+ "var frame = frames[%d].contentWindow.document;"
				+ "var elements = frame.getElementsByTagName('%s');"
				+ "elements[%d].%s%s;",
				strFrameName, nFrameIndex, strTagName,nElementIndex,strProperty,strValue);		
		webView.loadUrl(strExecute);				
		Log.d(logTag, "accessElement : " + strExecute);
	}

	/**
	 * @param strTagName element type ,such as "INPUT"
	 * @param strProperty such as "type" ,"value".
	 * @param strValue The value of element.
	 * @param nElementIndex element index
	 * @param nFrameIndex Frame index of strFrameName1
	 * @param strFrameName1 Frame tag ,"Frame"or "IFrame"
	 * @param nSubFrameIndex SubFrame index of FrameName1
	 * @param strFrameName2 SubFrame tag ,"Frame"or "IFrame"
	 */
	@JavascriptInterface
	public void accessElement(String strTagName, String strProperty,
			String strValue, int nElementIndex, int nFrameIndex,
			String strFrameName1, int nSubFrameIndex, String strFrameName2) {
		final String strExecute = String
				.format("javascript:var frames = document.getElementsByTagName('%s');"
						+ "var frame = frames[%d].contentWindow.document;"
						+ "var subFrames = frame.getElementsByTagName('%s');"
						+ "var subFrame = subFrames[%d].contentWindow.document;"
						+ "var elements = subFrame.getElementsByTagName('%s');"
						+ "elements[%d].%s%s;", strFrameName1, nFrameIndex,
						strFrameName2, nSubFrameIndex, strTagName,
						nElementIndex, strProperty, strValue);

		webView.loadUrl(strExecute);
		Log.d(logTag, "accessElement : " + strExecute);
	}

	/**
	 * @param strTagName element type ,such as "INPUT"
	 * @param strProperty such as "type" ,"value".
	 * @param nElementIndex The index of element.
	 * @param nFrameIndex Frame index of strFrameName1
	 * @param FrameName1 Frame tag ,"Frame"or "IFrame"
	 * @param nSubFrameIndex SubFrame index of FrameName1
	 * @param FrameName2 SubFrame tag ,"Frame"or "IFrame"
	 * @param strJSInterfaceName javascript callback function 
	 */
	@JavascriptInterface
	public void getElementContent(final String strTagName, String strProperty, final int nElementIndex,
			int nFrameIndex, String FrameName1, int nSubFrameIndex,
			String FrameName2, String strJSInterfaceName) {
		// 通过javascript进行界面参数设置，然后进行html采集
		String strExecute = String
				.format("javascript:var frames = document.getElementsByTagName('%s');"
						+ "var frameIndex =\t%d;"
						+ "var frame = frames[frameIndex].contentWindow.document;"
						+ "var subFrames = frame.getElementsByTagName('%s');"
						+ "var subFrameIndex = %d;"
						+ "var subFrame = subFrames[subFrameIndex].contentWindow.document;"
						+ "var elements = subFrame.getElementsByTagName('%s');"
						+ "var elementIndex = %d;"
						+ "elements[elementIndex].%s;"
						+ "window.%s.getElementContent(elements[elementIndex].%s,frameIndex,subFrameIndex,elementIndex);",
						FrameName1, nFrameIndex, FrameName2, nSubFrameIndex,
						strTagName, nElementIndex, strProperty, strJSInterfaceName, strProperty);

		webView.loadUrl(strExecute);
		Log.d(logTag, "getElementContent : " + strExecute);
	}

	/**
	 * @param strTagName element type ,such as "INPUT"
	 * @param strProperty such as "type" ,"value".
	 * @param nElementIndex The index of element.
	 * @param nFrameIndex Frame index of strFrameName1
	 * @param strFrameName1 Frame tag ,"Frame"or "IFrame"
	 * @param strJSInterfaceName javascript callback function 
	 */
	@JavascriptInterface
	public void getElementContent(String strTagName, String strProperty, int nElementIndex,
			int nFrameIndex, String strFrameName1, String strJSInterfaceName) {
		Log.d(logTag, String.format(
				"getElementContent (%s,%s,%d,%d,%s,%s)" , strTagName,strProperty,
				nElementIndex, nFrameIndex, strFrameName1, strJSInterfaceName));		
		
		final String strExecute = String
				.format("javascript:var frames = document.getElementsByTagName('%s');"
						+ "var frameIndex = %d;"
						+ "var frame = frames[%d].contentWindow.document;"
						+ "var elements = frame.getElementsByTagName('%s');"
						+ "var elementIndex = %d;"
						+ "elements[%d].%s;"
						+ "window.%s.getElementContent(elements[elementIndex].%s,frameIndex,elementIndex);",
						strFrameName1, nFrameIndex, nFrameIndex, strTagName,
						nElementIndex, nElementIndex, strProperty, strJSInterfaceName, strProperty);

		webView.loadUrl(strExecute);
		Log.d(logTag, "getElementContent : " + strExecute);
	}

	@JavascriptInterface
	public void getElementContent(String strTagName, String strProperty,
			int nElementIndex, String strJSInterfaceName) {
		
		Log.d(logTag, String.format(
				"getElementContent (%s,%s,%d)" , strTagName,strProperty, nElementIndex));		
		
		final String strExecute = String
				.format("javascript:var elements = document.getElementsByTagName('%s');"
						+ "var elementIndex = %d;"
						+ "elements[elementIndex].%s;"
						+ "window.%s.getElementContent(elements[elementIndex].%s,elementIndex);",
						strTagName, nElementIndex, strProperty, strJSInterfaceName, strProperty);

		webView.loadUrl(strExecute);				
		Log.d(logTag, "getElementContent : " + strExecute);
	}

	/**
	 * 根据Input的 Tag 及Frame，SubFrame的 TagName信息，获得相应 页面元素 数量。
	 * 
	 * @param strTagName 元素类型，如"Input"
	 * @param nFrameIndex Frame的索引
	 * @param strFrameName Frame的类型(如：Frame/Iframe)
	 * @param nSubFrameIndex SubFrame的索引
	 * @param strSubFrameName SubFrame的类型(如：Frame/Iframe)
	 * @param strJSInterfaceName 所调用的JS方法名
	 */
	@JavascriptInterface
	public void getElementCount(String strTagName, int nFrameIndex,
			String strFrameName, int nSubFrameIndex, String strSubFrameName,
			String strJSInterfaceName) {// 获得对应Input Element的Count
		

		final String strExecute = String
				.format("javascript:var frames = document.getElementsByTagName('%s');"
						+ "var frameIndex = %d;"
						+ "var frame = frames[frameIndex].contentWindow.document;"
						+ "var subFrames = frame.getElementsByTagName('%s');"
						+ "var subframeIndex = %d;"
						+ "var subFrame = subFrames[subframeIndex].contentWindow.document;"
						+ "var elements = subFrame.getElementsByTagName('%s');"
						+ "var elementsLength = elements.length;"
						+ "elementsLength;"
						+ "window.%s.showInputCount(elementsLength,frameIndex,subframeIndex);",
						strFrameName, nFrameIndex, strSubFrameName, nSubFrameIndex, strTagName, strJSInterfaceName);

		webView.loadUrl(strExecute);
		Log.d(logTag, "getElementCount : " + strExecute);

	}

	/**
	 * 根据Input的 Tag 及Frame的TagName信息，获得相应 页面元素 数量。
	 * 
	 * @param strTagName 元素类型，如"Input"
	 * @param nFrameIndex Frame的索引
	 * @param strFrameName Frame的类型(如：Frame/Iframe)
	 * @param strJSInterfaceName 所调用的JS方法名
	 */
	@JavascriptInterface
	public void getElementCount(String strTagName, int nFrameIndex,
			String strFrameName, String strJSInterfaceName) {
		Log.d(logTag, "getElementCount : " + strTagName);
			final String strExecute = String
				.format("javascript:var frames = document.getElementsByTagName('%s');"
						+ "var frameIndex = %d;"
						+ "var frame = frames[%d].contentWindow.document;"
						+ "var elements = frame.getElementsByTagName('%s');"
						+ "var elementsLength = elements.length;"
						+ "elementsLength;"
						+ "window.%s.showInputCount(elementsLength,frameIndex);",
						strFrameName, nFrameIndex, nFrameIndex, strTagName,
						strJSInterfaceName);
					webView.loadUrl(strExecute);					
			
			Log.d(logTag, "getElementCount : " + strExecute);
	}
	
	/**
	 * 根据Input的 Tag 信息，获得相应 页面元素 数量。
	 * @param strTagName 元素类型，如"Input"
	 * @param strJSInterfaceName 所调用的JS方法名
	 */
	@JavascriptInterface
	public void getElementCount(String strTagName, String strJSInterfaceName) {
		
		Log.d(logTag, String.format("getElementCount begin") );
		
		final String strExecute = String
				.format("javascript:var elements = document.getElementsByTagName('%s');"
						+ "window.%s.showInputCount(elements.length);",
						strTagName, strJSInterfaceName);

		webView.loadUrl(strExecute);
		Log.d(logTag, "getElementCount : " + strExecute);
	}

	@JavascriptInterface
	public void receivedInputCount(int count) {
		Log.d(logTag, String.format("receivedInputCount[%d]",count));		
		callback.onInputCount(count);
	}

	@JavascriptInterface
	public void setonWebGetCountFinish(InputCountListener callback) {
		this.callback = callback;
	}

}
