package com.syvimex.oCtsBrowser.access;

/**
 * Adds to each input of the top document a listener that reports each click on an input through WebGetConnentScript_srj.showListen.
 */
class TopFrameInputClickInjector implements Runnable {

    final WebPasswordScanner owner;

    TopFrameInputClickInjector(WebPasswordScanner outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.inputCount; i++) {
            String jsString = String.format("javascript:" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.text = \"function listenTopFrameInputClick%d() {" +
                            "   var inputs = document.getElementsByTagName('input');" +
                            "   inputs[%d].addEventListener('click', function () { listenTopFrameInputClickReport(inputs[%d],%d); }, false);" +
                            "}" +
                            "function listenTopFrameInputClickReport (input,index) {" +
                            "   var resultInfo = 'CloudKey://inputOnclick,,,,';" +
                            "   resultInfo = resultInfo + ',' + index + ',' + input.id + ',' + input.name + ',' + input.type + ',' + input.value;" +
                            "\twindow.%s.showListen(resultInfo);" +
                            "}\";" +
                            "document.getElementsByTagName('head')[0].appendChild(script);"
                    , i, i, i, i, owner.bridgeName);
            owner.webView.loadUrl(jsString);
            owner.webView.loadUrl(String.format("javascript:listenTopFrameInputClick%d()", i));
        }
    }
}
