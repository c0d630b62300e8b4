/*
 * Reports the result of a Dropbox restore. The success toast and the reset of the main activity's
 * cached account rows happen only if importBackup returns normally. A caught error produces one
 * toast: WrongPassword for an AppException, RestoreFail for I/O or WireLessKB errors. No progress
 * dialog is involved, unlike the Baidu restore path.
 */
package com.belvolor;

import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.accounts.AppException;
import com.syvimex.oWireLessKB.WireLessKBException;
import com.syvimex.sPass.R;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Receives a file through dbCtrl.download and imports accounts from it with the earlier password.
 * owner.owner is the settings fragment.
 */
class DropboxRestoreFileCallback implements com.dropbox.DownloadCallback {
    final DropboxImportPasswordCallback owner;
    private final String password;

    DropboxRestoreFileCallback(DropboxImportPasswordCallback dropboxImportPasswordCallback, String password) {
        this.password = password;
        this.owner = dropboxImportPasswordCallback;
    }

    /**
     * A false first argument ends the call silently: nothing is imported and no toast appears.
     */
    public void onDownloaded(boolean b, File file) {
        if (b) {
            StringWriter s = new StringWriter();
            String errmessage = "";
            try {
                // Reaches the fragment's context through owner.owner; the final argument true
                // matches the Baidu restore call.
                AccountCtrl.importBackup(this.owner.owner._context, this.password, file, true);
                this.owner.owner.showToast(this.owner.owner._context.getString(R.string.RestoreEnd));
                ((activity_main) owner.owner.getActivity()).accountManageFragment.rows = null;
            } catch (IOException e) {
                e.printStackTrace();
                e.printStackTrace(new PrintWriter(s));
                errmessage = this.owner.owner._context.getString(R.string.RestoreFail);
            } catch (WireLessKBException e) {
                e.printStackTrace();
                e.printStackTrace(new PrintWriter(s));
                errmessage = this.owner.owner._context.getString(R.string.RestoreFail);
            } catch (AppException e) {

                e.printStackTrace();
                e.printStackTrace(new PrintWriter(s));
                errmessage = this.owner.owner._context.getString(R.string.WrongPassword);
            }
            // The reference check against the empty literal holds only when a catch block has
            // assigned a string resource.
            if (errmessage != "") {
                this.owner.owner.showToast(errmessage);
            }
        }
    }
}
