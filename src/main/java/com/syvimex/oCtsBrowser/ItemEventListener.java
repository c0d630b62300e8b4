package com.syvimex.oCtsBrowser;

public interface ItemEventListener {
}
