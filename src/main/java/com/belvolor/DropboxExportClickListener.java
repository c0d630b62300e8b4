package com.belvolor;

import android.view.View;

class DropboxExportClickListener implements View.OnClickListener {
    final frag_settings_sub_backup owner;

    DropboxExportClickListener(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.dbCtrl.c()) {
            this.owner.export_dropbox();
            return;
        }
        // Otherwise dbCtrl.b() is called and the flag marks the export as still requested.
        this.owner.dbCtrl.b();
        this.owner._bIsExportSubmit_dropbox = true;
    }
}
