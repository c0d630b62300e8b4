/*
 * Checked exception for the app's own errors, with an optional message.
 */
package com.syvimex.oWireLessKB;

public class WireLessKBException extends Exception {

	public WireLessKBException() {}
	
	public WireLessKBException(String message) {
		super(message);
	}
	
}
