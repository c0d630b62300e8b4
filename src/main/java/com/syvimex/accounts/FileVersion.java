package com.syvimex.accounts;

/**
 * Versions of the backup file format.
 */
public enum FileVersion {
	Version0_99, Version1_00, Version1_01, Version1_02, Version1_03
}
