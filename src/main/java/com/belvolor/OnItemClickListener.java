package com.belvolor;

/** A tap on a row of the host list. */
interface OnItemClickListener {
    void onItemClicked(int position);
}
