/*
 * Names the account screens' pages and their edit and add modes, plus an unknown state.
 */
package com.syvimex.AccountCtrl;

enum PageState {
    AccountList,
    AccountListEdit,
    AccountShow,
    AccountShowEdit,
    AccountAdd,
    AccountUnknown,
}
