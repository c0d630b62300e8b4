package com.syvimex.oCtsBrowser.access;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class SubFrameAccess extends FrameContentCollector {

    private SubFrameFinishListener finishListener;
    String tag = "_WebAccess_SubFrame_";
    String jsInterfaceName = "WebSubFrameJavaScriptIf_HTMLOUT";
    int frameCount = 0;
    int subFrameCount = 0;
    int frameIndex = 0;
    int subFrameIndex = 0;
    int searchIndex = 0;
    int inputCount = 0;
    int spareCount = 0;
    int subFrameStep = 0;
    String pendingUrl = "";

    String searchElement = "";
    String searchSubElement = "";

    // Pairs of (frame tag, sub-frame tag) searched in turn
    String[] frameTagNames = new String[]{"frame", "frame", "frame",
            "iframe", "iframe", "frame", "iframe", "iframe"};


    private Handler handler = new Handler();
    private Runnable inputListenTask = new SubFrameInputListenTask(this);

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public SubFrameAccess(WebView webView) {

        super(webView);
        this.webView = webView;
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(new SubFrameJsBridge(SubFrameAccess.this), jsInterfaceName);

    }

    @JavascriptInterface
    public void inject() {
        Log.d(tag, " inject");
        found = false;
        Log.d(tag, String.format(" WebGetSubFrameContent :: inject"));
        subFrameElementInjectListener();
    }

    @JavascriptInterface
    void subFrameElementInjectListener() {
        subFrameStep = 0;
        frameCount = 0;
        if (searchIndex >= 4) {
            searchIndex = 0;
            finishListener.onFinish();
        } else {
            Log.d(tag, " frameElementInjectListener");
            searchElement = frameTagNames[searchIndex * 2 + 0];
            searchSubElement = frameTagNames[searchIndex * 2 + 1];
            Log.d(tag, String.format(" mFrameFindCount=[%d];searchElement=[%s];searchSubElement=[%s];", searchIndex, searchElement, searchSubElement));
            getElementCount(searchElement, jsInterfaceName);
        }
    }

    @JavascriptInterface
    public void receivedFrameCount(int frameCount) {
        Log.d(tag, "find frame count begin_1....");
        this.frameCount = frameCount;
        if (this.frameCount == 0) {
            searchIndex++;
            subFrameElementInjectListener();
        } else {
            subFrameStep = 0;
            getSubFrameCount(searchSubElement, searchElement, subFrameStep);
        }
    }

    @JavascriptInterface
    void getSubFrameCount(String subFrame, String frame, int nFrameIndex) {

        Log.d(logTag, String.format("getSubFrameCount : subFrame = [%s] ; frame = [%s] ; frameIndex = [%d] ;", subFrame, frame, nFrameIndex));

        String jsString = String.format("javascript: " +
                        "var frames = document.getElementsByTagName('%s');" +
                        "var frameIndex =%d;" +
                        "var frame = frames[frameIndex].contentWindow.document;" +
                        "var subElements = frame.getElementsByTagName('%s');" +
                        "var subElementsLength = subElements.length;subElementsLength;" +
                        "window.%s.showSubFrameCount(subElementsLength,frameIndex);"
                , frame, nFrameIndex, subFrame, jsInterfaceName);
        webView.loadUrl(jsString);
        Log.d(logTag, String.format("getSubFrameCount : %s", jsString));
        Log.d(logTag, String.format("   %s[%d]- %s", frame, nFrameIndex, subFrame));
    }

    @JavascriptInterface
    public void receivedSubFrameCount(int subFrameCount, int frameIndex) {
        Log.d(tag, String.format("find receivedSubFrameCount[%d] ....FrameIndex[%d]", subFrameCount, frameIndex));
        this.subFrameCount = subFrameCount;
        this.frameIndex = frameIndex;
        subFrameStep += 1;
        if (subFrameCount != 0) {
            for (int i = 0; i < this.subFrameCount; i++) {
                detectIfFrameHasPasswordTypeInputElementAtFrameIndex(this.frameIndex, searchElement, i, searchSubElement);
            }
        } else {
            if (subFrameStep >= frameCount) {
                searchIndex++;
                subFrameElementInjectListener();
            } else {
                getSubFrameCount(searchSubElement, searchElement, subFrameStep);
            }
        }
    }

    @JavascriptInterface
    void detectIfFrameHasPasswordTypeInputElementAtFrameIndex(int frameIndex,String frameTagName,
                                                                     int subFrameIndex,String subFrameTagName) {
        Log.d(logTag, String.format("detectIfFrameHasPasswordTypeInputElementAtFrameIndex"));
        Log.d(logTag, String.format("%s_%d : %s_%d ", frameTagName, frameIndex, subFrameTagName, subFrameIndex));
        String jsString = String.format("javascript: " +
                        "var frames = document.getElementsByTagName('%s');" +
                        "var frameIndex = %d;" +
                        "var frame = frames[frameIndex].contentWindow.document;" +
                        "var subFrames = frame.getElementsByTagName('%s');" +
                        "var subFrameIndex = %d;" +
                        "var subFrame = subFrames[subFrameIndex].contentWindow.document;" +
                        "var inputs = subFrame.getElementsByTagName('input');" +
                        "var inputsLength = inputs.length;" +
                        "var isFoundPassword = 'NO';" +
                        "for (var i=0;i<inputsLength;i++) " +
                        "{   inputs[i].focus();   if (inputs[i].type == 'password') " +
                        "{      isFoundPassword = 'YES';      break;   }}isFoundPassword;" +
                        "window.%s.detectPassword(isFoundPassword,frameIndex,subFrameIndex);", frameTagName, frameIndex, subFrameTagName, subFrameIndex, jsInterfaceName);
        webView.loadUrl(jsString);
        Log.d(logTag, String.format("detectIfFrameHasPasswordTypeInputElementAtFrameIndex : %s", jsString));
    }

    @JavascriptInterface
    public void detectPassword(String IsPassword, int nframIndex, int nSubframIndex) {
        Log.d(tag, String.format("detectIfFrameHasPassword....IsPassword [%s];\n nframIndex[%d];\n nSubframIndex[%d]", IsPassword, nframIndex, nSubframIndex));
        if (IsPassword.equals("YES")) {
            found = true;
            contentUrl = webView.getUrl();
            mainDomain = parseMainDomain(webView.getUrl());
            getElementCount("input", nframIndex, searchElement, nSubframIndex, searchSubElement, jsInterfaceName);
        }
    }

    @Override
    @JavascriptInterface
    void combineURLWithFrameInfo() {
        Log.d(logTag, String.format("combineURLWithFrameInfo"));
        String[] sub = dataArray.get(0);
        contentInfo = String.format("%s,%s^%s^%s^%s^%s,%d", mainDomain, contentUrl, sub[0], sub[1], sub[2], sub[3], -1);
    }

    @JavascriptInterface
    public void receivedInputData(String data) {

        Log.d(tag, "sub frame listen receivedInputData : " + data);
        if (data.contains("CloudKey") || data.contains("CloudKey://")) {
            if (data.contains("CloudKey://inputChange,")) {

                String strinput = data.replace("CloudKey://inputChange,", "");
                if (isFound()) {
                    addData(strinput);
                    Log.d(tag, "sub frame listen receivedInputData : done ");
                }
            }
        }
    }

    @JavascriptInterface
    public void setSubFrameFinish(SubFrameFinishListener listener) {
        finishListener = listener;
    }

    @JavascriptInterface
    public void showInputCount(int nInputCount, int frameIndex, int subFrameIndex) {
        this.frameIndex = frameIndex;
        this.subFrameIndex = subFrameIndex;
        this.inputCount = nInputCount;
        handler.post(inputListenTask);
    }

}
