/*
 * Marker interface with no methods; FloatLayout only stores an instance.
 */
package com.syvimex.oCtsBrowser;

public interface AccountContentSelListener {
}
