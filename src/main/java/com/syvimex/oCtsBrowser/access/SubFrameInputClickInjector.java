package com.syvimex.oCtsBrowser.access;

/**
 * Adds to each input of the sub-frame holding the password input a listener that reports each click on an input through WebGetConnentScript_srj.showListen.
 */
class SubFrameInputClickInjector implements Runnable {

    final WebPasswordScanner owner;

    SubFrameInputClickInjector(WebPasswordScanner outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.inputCount; i++) {
            String jsString = String.format("javascript:" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.text = \"function listenSubFrameInputClick%d() {" +
                            "   var inputs = document.getElementsByTagName('%s')[%d].contentWindow.document.getElementsByTagName('%s')[%d].contentWindow.document.getElementsByTagName('input');" +
                            "   inputs[%d].addEventListener('click', function () { listenSubFrameInputClickReport(inputs[%d],%d); }, false);" +
                            "}" +
                            "function listenSubFrameInputClickReport (input,index) {" +
                            "   var resultInfo = 'CloudKey://inputOnclick,%s,%d,%s,%d';" +
                            "   resultInfo = resultInfo + ',' + index + ',' + input.id + ',' + input.name + ',' + input.type + ',' + input.value;" +
                            "\twindow.%s.showListen(resultInfo);" +
                            "}\";" +
                            "document.getElementsByTagName('head')[0].appendChild(script);"
                    , i, owner.targetFrame_str, owner.passwordFrameIndex, owner.targetSubFrame_str, owner.passwordSubFrameIndex, i, i, i, owner.targetFrame_str, owner.passwordFrameIndex, owner.targetSubFrame_str, owner.passwordSubFrameIndex, owner.bridgeName);
            owner.webView.loadUrl(jsString);
            owner.webView.loadUrl(String.format("javascript:listenSubFrameInputClick%d()", i));
        }
    }
}
