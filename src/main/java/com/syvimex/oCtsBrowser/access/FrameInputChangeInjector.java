package com.syvimex.oCtsBrowser.access;

/**
 * Adds to each input of the frame holding the password input a listener that reports each change of an input's value through WebGetConnentScript_srj.showListen.
 */
class FrameInputChangeInjector implements Runnable {

    final WebPasswordScanner owner;

    FrameInputChangeInjector(WebPasswordScanner outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.inputCount; i++) {
            String jsString = String.format("javascript:" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.text = \"function listenFrameInputChange%d() {" +
                            "   var inputs = document.getElementsByTagName('%s')[%d].contentWindow.document.getElementsByTagName('input');" +
                            "   inputs[%d].addEventListener('input', function () { listenFrameInputChangeReport(inputs[%d],%d); }, false);" +
                            "}" +
                            "function listenFrameInputChangeReport (input,index) {" +
                            "   var resultInfo = 'CloudKey://inputChange,%s,%d,n,n';" +
                            "   resultInfo = resultInfo + ',' + index + ',' + input.id + ',' + input.name + ',' + input.type + ',' + input.value;" +
                            "\twindow.%s.showListen(resultInfo);" +
                            "}\";" +
                            "document.getElementsByTagName('head')[0].appendChild(script);"
                    , i, owner.targetFrame_str, owner.passwordFrameIndex, i, i, i, owner.targetFrame_str, owner.passwordFrameIndex, owner.bridgeName);
            owner.webView.loadUrl(jsString);
            owner.webView.loadUrl(String.format("javascript:listenFrameInputChange%d()", i));
        }
    }
}
