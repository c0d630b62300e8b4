package com.belvolor;

import com.syvimex.AccountCtrl.AccountCtrl;

import java.io.PrintWriter;
import java.io.StringWriter;

class DropboxExportPasswordCallback implements com.dropbox.PasswordCallback {
    final frag_settings_sub_backup owner;

    DropboxExportPasswordCallback(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onPassword(boolean b, String password) {
        if (b) {
            // Fixed header handed to dbCtrl.upload together with the exported file.
            String head = "Version:0.1\npw:\n";
            StringWriter s = new StringWriter();
            String errmessage = "";
            this.owner._fexport = null;
            try {
                AccountCtrl.setExportPath(password);
                this.owner._fexport = AccountCtrl.exportBackup(this.owner._context);
            } catch (Exception e) {
                e.printStackTrace();
                e.printStackTrace(new PrintWriter(s));
                errmessage = s.toString();
            }
            // dbCtrl.upload is called only when _fexport is non-null. Any caught exception is toasted
            // as its full stack trace.
            if (this.owner._fexport != null) {
                this.owner.dbCtrl.upload(head, this.owner._fexport);
            }
            if (errmessage != "") {
                this.owner.showToast(errmessage);
            }
        }
    }
}
