package com.syvimex.accounts;

/**
 * A backup file that cannot be imported: wrong password or not a backup file.
 */
public class AppException extends Exception {
	public AppException(String message) {
		super(message);
	}
}
