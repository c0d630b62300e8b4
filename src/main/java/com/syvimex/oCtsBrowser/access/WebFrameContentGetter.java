package com.syvimex.oCtsBrowser.access;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Looks for the password input in the frames of the top document (one level, the sibling of
 * TopFrameAccess and SubFrameAccess) and collects what the user types there.
 */
public class WebFrameContentGetter extends FrameContentCollector {

    String tag = "_WebAccess_Frame_";
    String jsInterfaceName = "WebFrameJavaScriptIf_HTMLOUT";
    int frameCount = 0;
    int frameIndex = 0;
    int checkedCount = 0;
    int searchIndex = 0;
    int inputCount = 0;
    String searchElement = "";
    String[] frameTagNames = new String[]{"frame", "iframe"};

    private FrameFinishListener finishListener;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public WebFrameContentGetter(WebView webView) {
        super(webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.addJavascriptInterface(new FrameJsBridge(this), jsInterfaceName);
    }

    public void setonFrameFinish(FrameFinishListener listener) {
        finishListener = listener;
    }

    public void inject() {
        Log.d(tag, "inject");
        found = false;
        searchIndex = 0;
        frameElementInjectListener();
    }

    void frameElementInjectListener() {
        if (searchIndex >= frameTagNames.length) {
            searchIndex = 0;
            finishListener.onFinish();
        } else {
            searchElement = frameTagNames[searchIndex];
            getElementCount(searchElement, jsInterfaceName);
        }
    }

    public void receivedFrameCount(int count) {
        Log.d(tag, String.format("receivedFrameCount [%d] %s", count, searchElement));
        frameCount = count;
        checkedCount = 0;
        if (count == 0) {
            searchIndex++;
            frameElementInjectListener();
            return;
        }
        for (int i = 0; i < count; i++) {
            String jsString = String.format("javascript: " +
                            "var frames = document.getElementsByTagName('%s');" +
                            "var inputs = frames[%d].contentWindow.document.getElementsByTagName('input');" +
                            "var isFoundPassword = 'NO';" +
                            "for (var i=0;i<inputs.length;i++) {   if (inputs[i].type == 'password') {      isFoundPassword = 'YES';      break;   }}" +
                            "window.%s.isFoundPassword(isFoundPassword,%d);",
                    searchElement, i, jsInterfaceName, i);
            webView.loadUrl(jsString);
        }
    }

    public void receivedIsFoundPassword(String yesNo, int index) {
        checkedCount++;
        if (yesNo.equals("YES") && !found) {
            found = true;
            frameIndex = index;
            contentUrl = webView.getUrl();
            mainDomain = parseMainDomain(contentUrl);
            getElementCount("input", index, searchElement, jsInterfaceName);
        } else if (checkedCount >= frameCount && !found) {
            searchIndex++;
            frameElementInjectListener();
        }
    }

    /**
     * Adds an 'input' listener to each input of the frame holding the password; each change is
     * reported to receivedData.
     */
    @JavascriptInterface
    public void showInputCount(int count, int index) {
        inputCount = count;
        for (int i = 0; i < count; i++) {
            String jsString = String.format("javascript:" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.text = \"function listenFrameInputChange%d() {" +
                            "   var frames = document.getElementsByTagName('%s');" +
                            "   var inputs = frames[%d].contentWindow.document.getElementsByTagName('input');" +
                            "   inputs[%d].addEventListener('input', function () { frameKeyInChange(inputs[%d],%d); }, false);" +
                            "}" +
                            "function frameKeyInChange (input,index) {" +
                            "   var resultInfo = 'CloudKey://inputChange,%s,%d,n,n';" +
                            "   resultInfo = resultInfo + ',' + index + ',' + input.id + ',' + input.name + ',' + input.type + ',' + input.value;" +
                            "\twindow.%s.showHTML(resultInfo);" +
                            "}\";" +
                            "document.getElementsByTagName('head')[0].appendChild(script);",
                    i, searchElement, index, i, i, i, searchElement, index, jsInterfaceName);
            webView.loadUrl(jsString);
            webView.loadUrl(String.format("javascript:listenFrameInputChange%d()", i));
        }
        finishListener.onFinish();
    }

    public void receivedData(String data) {
        if (data.contains("CloudKey://inputChange,")) {
            if (isFound()) {
                addData(data.replace("CloudKey://inputChange,", ""));
            }
        }
    }

    @Override
    void combineURLWithFrameInfo() {
        contentInfo = String.format("%s,%s^%s^%d^n^n,%d", mainDomain, contentUrl, searchElement, frameIndex, -1);
    }
}
