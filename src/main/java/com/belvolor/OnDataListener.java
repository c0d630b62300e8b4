package com.belvolor;

/**
 * Receives what the account panel (AccountContentView) sends: type 0 a row's text (secure: a
 * secured row; finishCommand: the row's finish command), 1 close the panel, 2 Tab, 3 Enter,
 * 4 Backspace.
 */
public interface OnDataListener {
	void onData(byte type, String data, boolean secure, byte finishCommand);
}
