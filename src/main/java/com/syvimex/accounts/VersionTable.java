package com.syvimex.accounts;

/**
 * Version bytes (major, minor) of the backup file header, bytes 12 and 13.
 */
public class VersionTable {
	private static final byte[][] versionBytes = { { 0, 99 }, { 1, 0 }, { 1, 1 }, { 1, 2 }, { 1, 3 } };
	private static final FileVersion current = FileVersion.Version1_03;

	public static byte[] currentBytes() {
		return versionBytes[current.ordinal()].clone();
	}

	public static FileVersion versionFromBytes(byte major, byte minor) {
		for (FileVersion fv : FileVersion.values()) {
			byte[] b = versionBytes[fv.ordinal()];
			if (b[0] == major && b[1] == minor)
				return fv;
		}
		return current;
	}
}
