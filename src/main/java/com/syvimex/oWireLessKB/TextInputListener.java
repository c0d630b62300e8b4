/*
 * Receives text input as single characters, a character with a repeat count, whole strings or key
 * codes.
 */
package com.syvimex.oWireLessKB;

public interface TextInputListener {
	public void typeChar(char c);
	public void typeCharRepeat(char c, int repeat);
	public void typeText(String text);
	public void typeKeyCode(int keyCode);
}
