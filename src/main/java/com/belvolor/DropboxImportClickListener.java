package com.belvolor;

import android.view.View;

class DropboxImportClickListener implements View.OnClickListener {
    final frag_settings_sub_backup owner;

    DropboxImportClickListener(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.dbCtrl.c()) {
            this.owner.inport_dropbox();
            return;
        }
        this.owner.dbCtrl.b();
        this.owner._bIsInportSubmit_dropbox = true;
    }
}
