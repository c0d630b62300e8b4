/*
 * Lists the two fragment modes, one fragment or two.
 */
package com.belvolor;

enum FragmentMode {
    ONE_FRAGMENT,
    TWO_FRAGMENT
}
