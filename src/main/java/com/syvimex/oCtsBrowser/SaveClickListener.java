package com.syvimex.oCtsBrowser;

import android.view.View;

/**
 * The Save and Cancel buttons of SaveDialog.
 */
class SaveClickListener implements View.OnClickListener {
    final SaveDialog owner;
    final boolean save;

    SaveClickListener(SaveDialog owner, boolean save) {
        this.owner = owner;
        this.save = save;
    }

    @Override
    public void onClick(View v) {
        owner.close(save);
    }
}
