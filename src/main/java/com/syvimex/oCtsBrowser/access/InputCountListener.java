package com.syvimex.oCtsBrowser.access;

public interface InputCountListener {

public void onInputCount(int nInputCount);

	
}
