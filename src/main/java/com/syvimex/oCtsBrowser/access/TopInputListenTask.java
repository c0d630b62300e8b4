package com.syvimex.oCtsBrowser.access;

import android.webkit.JavascriptInterface;

class TopInputListenTask implements Runnable {

    final TopFrameAccess owner;

    TopInputListenTask(TopFrameAccess outer) {
        this.owner = outer;
    }

    @Override
    @JavascriptInterface
    public void run() {
        for (int i = 0; i < owner.topFrameInputCount; i++) {
            String jsString = String.format("javascript:" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.text = \"function listenInputChange%d() {" +
                            "   var inputs = document.getElementsByTagName('input');" +
                            "   inputs[%d].addEventListener('input', function () { keyInChange(inputs[%d],%d); }, false);" +
                            "}" +
                            "function keyInChange (input,index) {" +
                            "   var resultInfo = 'CloudKey://inputChange,,,,';" +
                            "   resultInfo = resultInfo + ',' + index + ',' + input.id + ',' + input.name + ',' + input.type + ',' + input.value;" +
                            "\twindow.%s.showHTML(resultInfo);" +
                            "}\";" +
                            "document.getElementsByTagName('head')[0].appendChild(script);"
                    , i, i, i,i, owner.jsInterfaceName);
            owner.webView.loadUrl(jsString);

            String funcname = String.format("listenInputChange%d()", i);
            owner.webView.loadUrl("javascript:" + funcname);
        }
    }
}
