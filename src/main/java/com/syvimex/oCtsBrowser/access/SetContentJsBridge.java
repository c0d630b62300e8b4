package com.syvimex.oCtsBrowser.access;

import android.util.Log;
import android.webkit.JavascriptInterface;

class SetContentJsBridge {
	
	String logTag;
	private SetContentAccess setContentAccess;
    
public SetContentJsBridge(SetContentAccess webAccess) {
    	this.logTag = "_WebAccess_SetCon_JSIf_";
    	this.setContentAccess = webAccess;
    }


@JavascriptInterface
public void getElementContent(String value, int elementIndex) {
	Log.d(logTag, "getElementContent : " + value);
	setContentAccess.executeSubmit_input(value, elementIndex);
}
@JavascriptInterface
public void getElementContent(String value, int frame_index, int elementIndex) { // got a input value in an iframe
	Log.d(logTag, String.format("getElementContent :value :[%s]; frame_index:[%d];elemet_index:[%d] ",value, frame_index, elementIndex));
		setContentAccess.executeSubmit_input(value, frame_index, elementIndex);
	}
@JavascriptInterface
public void getElementContent(String value, int frame_index,int sub_frame_index, int elementIndex) { // got a input value in a sub frame
	Log.d(logTag, String.format("getElementContent(%s,%d,%d,%d)",value, frame_index, sub_frame_index, elementIndex));
	setContentAccess.executeSubmit_input(value, frame_index, sub_frame_index, elementIndex);
}
@JavascriptInterface
public void showHTML(String html) {
	Log.d(logTag, html);
	}

@JavascriptInterface
public void showInputCount(int count) { // top frame input count
	Log.d(logTag, "top frame input Count : " + String.valueOf(count));
	setContentAccess.receivedInputCount(count);
}
@JavascriptInterface
public void showInputCount(int count, int frame_index) {  
	Log.d(logTag, String.format("showInputCount: Frame[%d]input Count :[%d] ", frame_index, count));
	setContentAccess.showInputCount(count, frame_index);
}


@JavascriptInterface
public void showInputCount(int count, int frame_index, int subframe_index) {  
	Log.d(logTag, String.format("showInputCount(%d,%d,%d)", count,frame_index,subframe_index));
	setContentAccess.showInputCount(count, frame_index,subframe_index);
}

	}
