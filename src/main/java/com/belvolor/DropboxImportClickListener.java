/*
 * Starts a Dropbox restore. If dbCtrl is already linked, it calls inport_dropbox right away.
 * Otherwise it begins linking and sets _bIsInportSubmit_dropbox, so the import stays requested
 * while the link completes.
 */
package com.belvolor;

import android.view.View;

class DropboxImportClickListener implements View.OnClickListener {
    final frag_settings_sub_backup owner;

    DropboxImportClickListener(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.dbCtrl.isLinked()) {
            this.owner.inport_dropbox();
            return;
        }
        this.owner.dbCtrl.startLink();
        this.owner._bIsInportSubmit_dropbox = true;
    }
}
