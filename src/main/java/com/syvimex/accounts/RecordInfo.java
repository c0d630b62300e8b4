package com.syvimex.accounts;

/**
 * One item of an account: item 0 is the URL, the others are label/value pairs.
 */
public class RecordInfo {
	public String label = "";
	public String data = "";
	public boolean selected;
	public int id;
	public int index;
	public int count;
}
