package com.syvimex.oCtsBrowser.access;

/**
 * Adds to each input of a document a listener that reports an event on the input through
 * WebGetConnentScript_srj.showListen. The document is the top one (depth 0), the frame holding the
 * password input (1) or its sub-frame (2); the report names that frame and sub-frame.
 */
abstract class InputListenerInjector implements Runnable {

    final WebPasswordScanner owner;
    private final String name, event, report;
    private final int depth;

    InputListenerInjector(WebPasswordScanner outer, String name, String event, String report, int depth) {
        this.owner = outer;
        this.name = name;
        this.event = event;
        this.report = report;
        this.depth = depth;
    }

    @Override
    public void run() {
        String document = "document", frames = ",,,";
        if (depth > 0) {
            document = String.format("document.getElementsByTagName('%s')[%d].contentWindow.document", owner.targetFrame_str, owner.passwordFrameIndex);
            frames = owner.targetFrame_str + "," + owner.passwordFrameIndex + ",n,n";
        }
        if (depth > 1) {
            document += String.format(".getElementsByTagName('%s')[%d].contentWindow.document", owner.targetSubFrame_str, owner.passwordSubFrameIndex);
            frames = owner.targetFrame_str + "," + owner.passwordFrameIndex + "," + owner.targetSubFrame_str + "," + owner.passwordSubFrameIndex;
        }
        for (int i = 0; i < owner.inputCount; i++) {
            String jsString = String.format("javascript:" +
                            "var script = document.createElement('script');" +
                            "script.type = 'text/javascript';" +
                            "script.text = \"function listen%s%d() {" +
                            "   var inputs = %s.getElementsByTagName('input');" +
                            "   inputs[%d].addEventListener('%s', function () { listen%sReport(inputs[%d],%d); }, false);" +
                            "}" +
                            "function listen%sReport (input,index) {" +
                            "   var resultInfo = 'CloudKey://%s,%s';" +
                            "   resultInfo = resultInfo + ',' + index + ',' + input.id + ',' + input.name + ',' + input.type + ',' + input.value;" +
                            "\twindow.%s.showListen(resultInfo);" +
                            "}\";" +
                            "document.getElementsByTagName('head')[0].appendChild(script);"
                    , name, i, document, i, event, name, i, i, name, report, frames, owner.bridgeName);
            owner.webView.loadUrl(jsString);
            owner.webView.loadUrl(String.format("javascript:listen%s%d()", name, i));
        }
    }
}
