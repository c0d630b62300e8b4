/*
 * Holds the widgets found once per inflated grid cell, so AccountGridAdapter.getView reuses them
 * through the view tag.
 */
package com.syvimex.AccountCtrl;

import android.widget.ImageView;
import android.widget.TextView;

class EntryViewHolder {
	TextView	titleView;
	TextView	subtitleView;
	ImageView	iconView;
	ImageView	infoButton;
	ImageView	removeButton;
    final AccountGridAdapter owner;

    EntryViewHolder(AccountGridAdapter owner) {
        this.owner = owner;
    }
}
