package com.syvimex.oCtsBrowser.access;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class SetContentAccess extends WebElementAccessor {

    String tag = "_WebAccess_SetContent_";
    String jsInterfaceName = "WebSetContentJScript_HTMLOUT";
    String currentElement = "";
    int inputCount = 0;
    int reportedFrameIndex = 0;
    int reportedSubFrameIndex = 0;
    int spareIndex = 0;
    int submitIndex = 0;

    String targetFrame;
    int targetFrameIndex;
    String targetSubFrame;
    int targetSubFrameIndex;

    private SetContentListener listener;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public SetContentAccess(WebView webView) {

        super(webView);
        this.webView = webView;
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(new SetContentJsBridge(SetContentAccess.this), jsInterfaceName);

        targetFrame = "";
        targetFrameIndex = 0;
        targetSubFrame = "";
        targetSubFrameIndex = 0;
    }

    // Escapes a value so it can be placed inside a single-quoted JavaScript string
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    @JavascriptInterface
    public void setContentDone(SetContentListener l){
        listener = l;
    }

    @Override
    @JavascriptInterface
    public void receivedInputCount(int nInputCount) {
        Log.d(tag, String.format("receivedInputCount....[%d]", nInputCount));
        inputCount = nInputCount;
        if (nInputCount > 0) {
            getSubmit_inputType(nInputCount);

        } else {
            if (nInputCount == 0 && currentElement == "input") {
                currentElement = "button";
                getElementCount(currentElement, jsInterfaceName);
            } else if (nInputCount == 0 && currentElement == "button") {
                Log.d(tag, "web set content fail");
                listener.onSetContentResult(false);
            }
        }
    }

    @JavascriptInterface
    void getSubmit_inputType(int nInputCount) {
        submitIndex = 0;
        getElementContent(currentElement, "type", submitIndex, jsInterfaceName);
    }

    @JavascriptInterface
    public void showInputCount(int nInputCount, int frameIndex) {
        Log.d(tag, "find frame showInputCount begin_1...." + currentElement);
        inputCount = nInputCount;
        reportedFrameIndex = frameIndex;
        if (nInputCount > 0) {
            getSubmit_inputType(nInputCount, frameIndex);

        } else {
            if (nInputCount == 0 && currentElement == "input") {
                Log.d(tag, "find frame showInputCount begin_1...." + currentElement);
                currentElement = "button";
                getElementCount(currentElement, targetFrameIndex, targetFrame, jsInterfaceName);
            } else if (nInputCount == 0 && currentElement == "button") {
                Log.d(tag, "web set content fail");
                listener.onSetContentResult(false);
            }
        }
    }

    @JavascriptInterface
    void getSubmit_inputType(int nInputCount, int frameIndex) {
        Log.d(tag, "Frame getSubmit_inputType...." + currentElement);
        submitIndex = 0;
        getElementContent(currentElement, "type", submitIndex, targetFrameIndex, targetFrame, jsInterfaceName);
    }

    @JavascriptInterface
    void getSubmit_inputType_Frame(int nInputCount) {
        submitIndex = 0;
        for (int i = 0; i < nInputCount; i++) {
            getElementContent("input", "type", i, targetFrameIndex, targetFrame, jsInterfaceName);
        }
    }

    void getSubmitInputTypeInSubFrame(int nInputCount, int frameIndex, int subFrameIndex) {
        Log.d(tag, "Sub Frame getSubmit_inputType...." + currentElement);
        submitIndex = 0;
        getElementContent(currentElement, "type", submitIndex, targetFrameIndex, targetFrame, targetSubFrameIndex, targetSubFrame, jsInterfaceName);
    }


    @JavascriptInterface
    public void showInputCount(int nInputCount, int frameIndex, int subFrameIndex) {
        Log.d(tag, "find subframe showInputCount begin...." + currentElement);
        inputCount = nInputCount;
        reportedFrameIndex = frameIndex;
        reportedSubFrameIndex = subFrameIndex;
        if (nInputCount > 0) {
            getSubmitInputTypeInSubFrame(nInputCount, frameIndex, subFrameIndex);
        } else if (nInputCount == 0 && currentElement == "input") {
            Log.d(tag, "find frame showInputCount begin...." + currentElement);
            currentElement = "button";
            getElementCount(currentElement, targetFrameIndex, targetFrame, targetSubFrameIndex, targetSubFrame, jsInterfaceName);
        } else if (nInputCount == 0 && currentElement == "button") {
            Log.d(tag, "web set content fail");

            listener.onSetContentResult(false);
        }
    }

    @JavascriptInterface
    public void getElementContent(String strContent, int nIndex) {
        Log.d(tag, String.format("getElementContent....[%s]", strContent));
        executeSubmit_input(strContent, nIndex);
    }

    @JavascriptInterface
    void executeSubmit_input(String strContent, int nIndex) {

        submitIndex = submitIndex + 1;
        if (submitIndex <= inputCount) {

            if (strContent.equals("submit")) {
                accessElement(currentElement, "", nIndex, "click()");
                listener.onSetContentResult(true);
            } else {
                Log.d(tag, String.format("Judge_input_type_count[%d]", submitIndex));
                Log.d(tag, String.format("mnInputCount[%d]", inputCount));
                getElementContent(currentElement, "type", submitIndex, jsInterfaceName);
                if (submitIndex >= inputCount) {
                    Log.d(tag, String.format("executeSubmit_input : mstrCurElement[%s]", currentElement));
                    currentElement = "button";
                    getElementCount(currentElement, jsInterfaceName);
                }
            }
        } else
            Log.d(tag, "executeSubmit find <submit> fail");

    }

    @JavascriptInterface
    void executeSubmit_input(String strContent, int frameIndex, int nIndex) {

        submitIndex = submitIndex + 1;

        Log.d(tag, String.format("executeSubmit_input"));
        Log.d(tag, String.format("Judge_input_type_count[%d]", submitIndex));
        Log.d(tag, String.format("mnInputCount[%d]", inputCount));

        if (submitIndex <= inputCount) {

            if (strContent.equals("submit")) {
                accessElement(currentElement, "", "click()", nIndex, targetFrameIndex, targetFrame);
                listener.onSetContentResult(true);
            } else {
                getElementContent(currentElement, "type", submitIndex, targetFrameIndex, targetFrame, jsInterfaceName);
                if (submitIndex >= inputCount) {
                    currentElement = "button";
                    getElementCount(currentElement, targetFrameIndex, targetFrame, jsInterfaceName);
                }
            }
        } else
            Log.d(tag, "executeSubmit find <submit> fail");

    }


    @JavascriptInterface
    void executeSubmit_input(String strContent, int frameIndex, int subFrameIndex, int nIndex) {

        submitIndex = submitIndex + 1;

        Log.d(tag, String.format("executeSubmit_input"));
        Log.d(tag, String.format("Judge_input_type_count[%d]", submitIndex));
        Log.d(tag, String.format("mnInputCount[%d]", inputCount));

        if (submitIndex <= inputCount) {

            if (strContent.equals("submit")) {
                accessElement(currentElement, "", "click()", nIndex, targetFrameIndex, targetFrame, targetSubFrameIndex, targetSubFrame);
                listener.onSetContentResult(true);
            } else {
                getElementContent(currentElement, "type", submitIndex, targetFrameIndex, targetFrame, targetSubFrameIndex, targetSubFrame, jsInterfaceName);
                if (submitIndex >= inputCount) {
                    currentElement = "button";
                    getElementCount(currentElement, targetFrameIndex, targetFrame, targetSubFrameIndex, targetSubFrame, jsInterfaceName);
                }
            }

        } else
            Log.d(tag, "executeSubmit find <submit> fail");

    }

    @JavascriptInterface
    public void executeSubmit() {
        Log.d(tag, "executeSubmit Begin...");
        if (targetFrame.equals("n")) {
            inputCount = 0;
            currentElement = "input";
            getElementCount(currentElement, jsInterfaceName);

        } else if (targetSubFrame.equals("n")) {
            inputCount = 0;
            currentElement = "input";
            getElementCount(currentElement, targetFrameIndex, targetFrame, jsInterfaceName);
        } else {
            currentElement = "input";
            getElementCount(currentElement, targetFrameIndex, targetFrame, targetSubFrameIndex, targetSubFrame, jsInterfaceName);
        }

    }

    @JavascriptInterface
    public void fillInputByIndexArray(String[] valueNameArray, String[] indexArray, String[] contentArray, String[] frameInfoArray, boolean bFillValueByName) {

        if (valueNameArray.length == 0 || indexArray.length == 0) return;
        if (frameInfoArray.length < 4) return;
        if (valueNameArray.length != contentArray.length || indexArray.length != contentArray.length) return;

        assert frameInfoArray.length == 4;

        targetFrame = frameInfoArray[0];
        targetSubFrame = frameInfoArray[2];

        Log.d(tag, String.format("ShowFill_ _targetFrame[%s]; _targetSubFrame[%s]...  ",
                targetFrame, targetSubFrame));

        for (int i = 0; i < indexArray.length; i++) {

            int inputIndex = Integer.parseInt(indexArray[i]);
            String content = escapeJs(contentArray[i]);

            String jsString;
            if (targetFrame.equals("n")) {

                if (i + 1 == indexArray.length) {

                    if (bFillValueByName) {
                        jsString = String.format("javascript:" +
                                        "var forms = document.getElementsByTagName('form');" +
                                        "   var formElements = document.getElementsByTagName('input');;" +
                                        "   for (var ec=0; ec<formElements.length; ec++) {" +
                                        "       var element = formElements[ec];" +
                                        "      if (element.name == '%s') { element.value = '%s';" +
                                        "       }" +
                                        "   }",

                                escapeJs(valueNameArray[i]), escapeJs(contentArray[i]));
                    } else {
                        jsString = String.format("javascript:var inputs = document.getElementsByTagName('input');" +
                                        "inputs[%d].value = '%s';"
                                , inputIndex, content
                        );
                    }
                } else {
                    if (bFillValueByName) {
                        jsString = String.format("javascript:var forms = document.getElementsByTagName('form');" +
                                        "   var formElements = document.getElementsByTagName('input');;" +
                                        "   for (var ec=0; ec<formElements.length; ec++) {" +
                                        "       var element = formElements[ec];" +
                                        "      if (element.name == '%s') { element.value = '%s';" +
                                        "       }" +
                                        "   }",
                                escapeJs(valueNameArray[i]), escapeJs(contentArray[i]));
                    } else {
                        String focusString = String.format("javascript:var inputs = document.getElementsByTagName('input');" +
                                        "inputs[%d].focus();" +
                                        "inputs[%d].value = '%s';" +
                                        "inputs[%d].clearfocus();"
                                , inputIndex, inputIndex, content, inputIndex);
                        webView.loadUrl(focusString);
                        jsString = String.format("javascript:var inputs = document.getElementsByTagName('input');" +
                                        "inputs[%d].value = '%s';"
                                , inputIndex, content);
                    }
                }
            } else if (targetSubFrame.equals("n")) {
                targetFrameIndex = Integer.parseInt(frameInfoArray[1]);
                jsString = String.format("javascript:var frames = document.getElementsByTagName('%s');" +
                                "var frame = frames[%d].contentWindow.document;" +
                                "var inputs = frame.getElementsByTagName('input');" +
                                "inputs[%d].focus();" +
                                "inputs[%d].value = '%s';" +
                                "inputs[%d].clearfocus();"

                        , escapeJs(targetFrame), targetFrameIndex, inputIndex, inputIndex, content, inputIndex);
            } else {
                targetFrameIndex = Integer.parseInt(frameInfoArray[1]);
                targetSubFrameIndex = Integer.parseInt(frameInfoArray[3]);
                jsString = String.format("javascript:var frames = document.getElementsByTagName('%s');" +
                                "var frame = frames[%d].contentWindow.document;" +
                                "var subFrames = frame.getElementsByTagName('%s');" +
                                "var subFrame = subFrames[%d].contentWindow.document;" +
                                "var inputs = subFrame.getElementsByTagName('input');" +
                                "inputs[%d].focus();" +
                                "inputs[%d].value = '%s';" +
                                "inputs[%d].clearfocus();"

                        , escapeJs(targetFrame), targetFrameIndex, escapeJs(targetSubFrame), targetSubFrameIndex, inputIndex, inputIndex, content, inputIndex);
            }

            webView.loadUrl(jsString);
            Log.d(tag, String.format("ShowFill fillInputByIndexArray : %s", jsString));
        }
    }
}
