package com.syvimex.oCtsBrowser.access;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class TopFrameAccess extends FrameContentCollector {

    String tag = "_WebAccess_GetTopContent_";
    String jsInterfaceName = "WebTopJavaScriptIf_HTMLOUT";
    int topFrameInputCount = 0;
    int elementCheckCount = 0;
    private Handler handler = new Handler();

    private TopFinishListener finishListener;
    private Runnable inputListenTask = new TopInputListenTask(this);

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public TopFrameAccess(WebView webView) {

        super(webView);
        this.webView = webView;
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(new TopFrameJsBridge(TopFrameAccess.this), jsInterfaceName);
    }


    @JavascriptInterface
    public void setonTopFinish(TopFinishListener listener) {
        finishListener = listener;
    }

    @JavascriptInterface
    public Boolean inject() {
        Log.d(tag, "inject");
        found = false;
        topFrameElementInjectListener();
        Log.d(logTag, String.format("inject"));
        return found;
    }

    @JavascriptInterface
    void topFrameElementInjectListener() {
        Log.d(tag, "topFrameElementInjectListener");
        getElementCount("input", jsInterfaceName);
    }

    @Override
    @JavascriptInterface
    public void receivedInputCount(int nInputCount) {
        Log.d(tag, "find type begin_1....");
        topFrameInputCount = nInputCount;
        Log.d(tag, "find type begin_2....");

        elementCheckCount = 0;
        for (int j = 0; j < nInputCount; j++) {
            getTopFrameElementContent("input", "type", j);
        }
        Log.d(tag, "");
        if (nInputCount == 0) {
            Log.d(tag, "next frame");
            finishListener.onFinish();
        }
    }

    @JavascriptInterface
    void getTopFrameElementContent(String element, String attribute, int nIndex) {

        Log.d(tag, String.format("getTopFrameElementContent..."));
        Log.d(tag, String.format("getTopFrameElementContent...[%s][%s][%d]", element, attribute, nIndex));

        String jsString = String.format("javascript: var elements = document.getElementsByTagName('%s')[%d].%s; window.%s.showElementType(elements);",
                element, nIndex, attribute, jsInterfaceName);
        Log.d(tag, "loadUrl(jsString)");
        webView.loadUrl(jsString);
        Log.d(tag, jsString);

    }

    @Override
    @JavascriptInterface
    void combineURLWithFrameInfo() {
        Log.d(logTag, String.format("combineURLWithFrameInfo"));
        contentInfo = String.format("%s,%s^n^n^n^n,%d", mainDomain, contentUrl, -1);
    }

    @JavascriptInterface
    public void receivedElementType(String strContent) {

        Log.d(tag, strContent);
        if (strContent.contains("password")) {
            Log.d(tag, "_isWorking: find password");

            handler.post(inputListenTask);

            found = true;
            contentUrl = webView.getUrl();
            mainDomain = parseMainDomain(webView.getUrl());
            Log.d(tag, String.format("_contentURL: %s", contentUrl));
            Log.d(tag, String.format("_mainDomain: %s", mainDomain));
        }
        elementCheckCount += 1;

        Log.d(tag, String.format("receivedElementType::mntopFrameInputCheckCount: %d", elementCheckCount));
        Log.d(tag, String.format("receivedElementType::mntopFrameInputCount: %d", topFrameInputCount));

        if (elementCheckCount >= topFrameInputCount) {
            Log.d(tag, "next frame");
            finishListener.onFinish();
        }
    }

    @JavascriptInterface
    public void receivedData(String strInput) {
        Log.d(tag, "top listen : " + strInput);
        if (strInput.contains("CloudKey") || strInput.contains("CloudKey://")) {
            if (strInput.contains("CloudKey://inputChange,")) {

                String strinput = strInput.replace("CloudKey://inputChange,", "");
                if (isFound()) {
                    addData(strinput);
                }
            }
        }
    }

}
