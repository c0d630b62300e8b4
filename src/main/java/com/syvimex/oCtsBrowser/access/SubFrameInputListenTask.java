package com.syvimex.oCtsBrowser.access;

import android.util.Log;
import android.webkit.JavascriptInterface;

class SubFrameInputListenTask implements Runnable {

    final SubFrameAccess owner;

    SubFrameInputListenTask(SubFrameAccess outer) {
        this.owner = outer;
    }

    @Override
    @JavascriptInterface
    public void run() {
        Log.d(owner.tag, "injectInputListenAtFrameIndex");
        for (int i = 0; i < owner.inputCount; i++) {
            String jsString = String.format("javascript:" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.text = \"function listenInputChange%d() {" +
                            "   var frames = document.getElementsByTagName('%s');" +
                            "   var frameIndex = %d;" +
                            "   var frame = frames[frameIndex].contentWindow.document;" +
                            "   var subFrames = frame.getElementsByTagName('%s');" +
                            "   var subFrameIndex = %d;" +
                            "   var subFrame = subFrames[subFrameIndex].contentWindow.document;" +
                            "   var inputs = subFrame.getElementsByTagName('input');" +
                            "   inputs[%d].addEventListener('input', function () { keyInChange(inputs[%d],%d); }, false);" +
                            "}" +
                            "function keyInChange (input,index) {" +
                            "   var resultInfo = 'CloudKey://inputChange,%s,%d,%s,%d';" +
                            "   resultInfo = resultInfo + ',' + index + ',' + input.id + ',' + input.name + ',' + input.type + ',' + input.value;" +
                            "\twindow.%s.showHTML(resultInfo,frameIndex,subFrameIndex);" +
                            "}\";" +
                            "document.getElementsByTagName('head')[0].appendChild(script);"
                    , i, owner.searchElement, owner.frameIndex, owner.searchSubElement, owner.subFrameIndex, i, i, i, owner.searchElement, owner.frameIndex, owner.searchSubElement, owner.subFrameIndex, owner.jsInterfaceName);
            owner.webView.loadUrl(jsString);

            String funcname = String.format("listenInputChange%d()", i);
            Log.d(owner.tag, funcname);
            owner.webView.loadUrl("javascript:" + funcname);
        }
    }
}
