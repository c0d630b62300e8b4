package com.syvimex.oCtsBrowser.access;

import android.util.Log;
import android.webkit.JavascriptInterface;

class JsFormBridge {
    String tag = "_WebAccess_JSIf_";
    private WebPasswordScanner listener;

    public JsFormBridge(WebPasswordScanner listener) {
        this.listener = listener;
    }


    @JavascriptInterface
    public void FindPassword(String strContent) {
        Log.d(tag, "FindPasswordInfo" + strContent);
        listener.handlePasswordInfo(strContent);
    }

    @JavascriptInterface
    public void FindInput(String strContent) {
        Log.d(tag, "FindInput" + strContent);
        listener.handleFindInputInfo(strContent);
    }

    @JavascriptInterface
    public void showListen(String strListen) {
        Log.d(tag, "strListen info : " + strListen);
        listener.receivedData(strListen);
    }

    @JavascriptInterface
    public void processFormData(String strGetForm) {
        Log.d("### getform : ###", "### getform : ###" + strGetForm);
        listener.receivedLoginForm(strGetForm);
    }

}
