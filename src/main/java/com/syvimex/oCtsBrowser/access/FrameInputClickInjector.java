package com.syvimex.oCtsBrowser.access;

/**
 * Adds to each input of the frame holding the password input a listener that reports each click on an input through WebGetConnentScript_srj.showListen.
 */
class FrameInputClickInjector extends InputListenerInjector {

    FrameInputClickInjector(WebPasswordScanner outer) {
        super(outer, "FrameInputClick", "click", "inputOnclick", 1);
    }
}
