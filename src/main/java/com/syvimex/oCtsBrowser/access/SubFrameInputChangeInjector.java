package com.syvimex.oCtsBrowser.access;

/**
 * Adds to each input of the sub-frame holding the password input a listener that reports each change of an input's value through WebGetConnentScript_srj.showListen.
 */
class SubFrameInputChangeInjector extends InputListenerInjector {

    SubFrameInputChangeInjector(WebPasswordScanner outer) {
        super(outer, "SubFrameInputChange", "input", "inputChange", 2);
    }
}
