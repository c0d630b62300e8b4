package com.syvimex.utility;

import android.content.Context;
import android.util.Log;

/**
 * Loads the app's native libraries (libsPass, libxtea) before their native methods are used.
 */
public class DroidShellCtrl {

	private final Context context;
	private final String tag;

	public DroidShellCtrl(Context context, String tag) {
		this.context = context;
		this.tag = tag;
	}

	public void loadLibrary(String name) {
		Log.d(tag, "loadLibrary " + name);
		System.loadLibrary(name);
	}
}
