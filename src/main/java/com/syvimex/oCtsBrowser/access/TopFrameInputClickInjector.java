package com.syvimex.oCtsBrowser.access;

/**
 * Adds to each input of the top document a listener that reports each click on an input through WebGetConnentScript_srj.showListen.
 */
class TopFrameInputClickInjector extends InputListenerInjector {

    TopFrameInputClickInjector(WebPasswordScanner outer) {
        super(outer, "TopFrameInputClick", "click", "inputOnclick", 0);
    }
}
