package com.syvimex.AccountCtrl;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached row views plus the flags last bound to that row.
 */
class UrlTestViewHolder {
	TextView indexView; // the textView of the index number at the left side
	ImageView checkView; // the imageView of the check box at the right side
	boolean tested = false, checked = false;
}
