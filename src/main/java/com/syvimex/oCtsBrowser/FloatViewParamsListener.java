/*
 * Method-less interface whose instance FloatLayout keeps through its setter.
 */
package com.syvimex.oCtsBrowser;

public interface FloatViewParamsListener {
}
