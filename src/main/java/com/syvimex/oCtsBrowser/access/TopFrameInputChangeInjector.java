package com.syvimex.oCtsBrowser.access;

/**
 * Adds to each input of the top document a listener that reports each change of an input's value through WebGetConnentScript_srj.showListen.
 */
class TopFrameInputChangeInjector extends InputListenerInjector {

    TopFrameInputChangeInjector(WebPasswordScanner outer) {
        super(outer, "TopFrameInputChange", "input", "inputChange", 0);
    }
}
