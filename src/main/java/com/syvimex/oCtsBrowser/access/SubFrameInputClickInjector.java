package com.syvimex.oCtsBrowser.access;

/**
 * Adds to each input of the sub-frame holding the password input a listener that reports each click on an input through WebGetConnentScript_srj.showListen.
 */
class SubFrameInputClickInjector extends InputListenerInjector {

    SubFrameInputClickInjector(WebPasswordScanner outer) {
        super(outer, "SubFrameInputClick", "click", "inputOnclick", 2);
    }
}
