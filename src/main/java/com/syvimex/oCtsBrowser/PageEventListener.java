/*
 * Marker interface with no methods, shown without any callers.
 */
package com.syvimex.oCtsBrowser;

public interface PageEventListener {
}
