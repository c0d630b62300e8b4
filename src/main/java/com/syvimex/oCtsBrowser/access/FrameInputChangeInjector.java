package com.syvimex.oCtsBrowser.access;

/**
 * Adds to each input of the frame holding the password input a listener that reports each change of an input's value through WebGetConnentScript_srj.showListen.
 */
class FrameInputChangeInjector extends InputListenerInjector {

    FrameInputChangeInjector(WebPasswordScanner outer) {
        super(outer, "FrameInputChange", "input", "inputChange", 1);
    }
}
