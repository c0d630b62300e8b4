/*
 * Marks whether a row's focused field is its title or its entry.
 */
package com.syvimex.AccountCtrl;

 enum EntryType
{
    TypeTitle, TypeEntry;
}
