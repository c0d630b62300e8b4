package com.syvimex.accounts;

/**
 * Direction of a backup transfer; selects the key padding.
 */
public enum TransferType {
	ImportType, ExportType
}
