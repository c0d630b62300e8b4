package com.belvolor;

import android.view.View;

class DropboxExportClickListener implements View.OnClickListener {
    final frag_settings_sub_backup owner;

    DropboxExportClickListener(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (this.owner.dbCtrl.isLinked()) {
            this.owner.export_dropbox();
            return;
        }
        // Otherwise dbCtrl.startLink() is called and the flag marks the export as still requested.
        this.owner.dbCtrl.startLink();
        this.owner._bIsExportSubmit_dropbox = true;
    }
}
