package com.syvimex.oCtsBrowser.access;

/**
 * Adds to each input of the top document a listener that reports each change of an input's value through WebGetConnentScript_srj.showListen.
 */
class TopFrameInputChangeInjector implements Runnable {

    final WebPasswordScanner owner;

    TopFrameInputChangeInjector(WebPasswordScanner outer) {
        this.owner = outer;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.inputCount; i++) {
            String jsString = String.format("javascript:" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.text = \"function listenTopFrameInputChange%d() {" +
                            "   var inputs = document.getElementsByTagName('input');" +
                            "   inputs[%d].addEventListener('input', function () { listenTopFrameInputChangeReport(inputs[%d],%d); }, false);" +
                            "}" +
                            "function listenTopFrameInputChangeReport (input,index) {" +
                            "   var resultInfo = 'CloudKey://inputChange,,,,';" +
                            "   resultInfo = resultInfo + ',' + index + ',' + input.id + ',' + input.name + ',' + input.type + ',' + input.value;" +
                            "\twindow.%s.showListen(resultInfo);" +
                            "}\";" +
                            "document.getElementsByTagName('head')[0].appendChild(script);"
                    , i, i, i, i, owner.bridgeName);
            owner.webView.loadUrl(jsString);
            owner.webView.loadUrl(String.format("javascript:listenTopFrameInputChange%d()", i));
        }
    }
}
