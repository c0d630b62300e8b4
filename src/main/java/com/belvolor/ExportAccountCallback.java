/*
 * Handles the export password for a backup upload. When the first argument is true, it clears
 * _fexport and _strUploadpath, sets the export path from the password, exports the backup and
 * records the file's path. It calls createDir only when a file was produced. I/O and WireLessKB
 * failures are toasted as their full stack trace.
 */
package com.belvolor;

import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.oWireLessKB.WireLessKBException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

class ExportAccountCallback implements com.dropbox.PasswordCallback {
    final frag_settings_sub_backup owner;

    ExportAccountCallback(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onPassword(boolean z, String password) {
        if (z) {
            // Both are cleared first, so a failed export cannot leave an earlier run's file or
            // path behind for createDir or the later upload.
            this.owner._fexport = null;
            this.owner._strUploadpath = "";
            StringWriter s = new StringWriter();
            String errmessage = "";
            try {
                AccountCtrl.setExportPath(password);
                this.owner._fexport = AccountCtrl.exportBackup(this.owner._context);
                this.owner._strUploadpath = this.owner._fexport.getPath();
            } catch (IOException e1) {
                e1.printStackTrace();
                e1.printStackTrace(new PrintWriter(s));
                errmessage = s.toString();
            } catch (WireLessKBException e1) {
                e1.printStackTrace();
                e1.printStackTrace(new PrintWriter(s));
                errmessage = s.toString();
            }
            // Null here means exportBackup threw, so createDir is skipped.
            if (this.owner._fexport != null) {
                this.owner.createDir();
            }
            if (errmessage != "") {
                this.owner.showToast(errmessage);
            }
        }
    }
}
