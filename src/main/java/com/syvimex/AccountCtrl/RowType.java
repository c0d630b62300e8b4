/*
 * Which field of an edit row was touched: the title or the entry.
 */
package com.syvimex.AccountCtrl;

enum RowType {
	TypeTitle, TypeEntry
}
