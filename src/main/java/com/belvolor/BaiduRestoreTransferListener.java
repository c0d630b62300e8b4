/*
 * Finishes a Baidu restore once Frontia reports the transfer. On success it imports the downloaded
 * target file with the password captured at construction, clears the main activity's cached
 * account rows, and toasts the outcome. On failure it closes the progress dialog and shows two
 * toasts: a generic message, then the raw error details.
 */
package com.belvolor;

import com.baidu.frontia.api.FrontiaPersonalStorageListener.FileTransferListener;
import com.syvimex.AccountCtrl.AccountCtrl;
import com.syvimex.accounts.AppException;
import com.syvimex.oWireLessKB.WireLessKBException;
import com.syvimex.sPass.R;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

class BaiduRestoreTransferListener implements FileTransferListener {
    final frag_settings_sub_backup owner;
    private final String password;

    BaiduRestoreTransferListener(frag_settings_sub_backup owner, String password) {
        this.password = password;
        this.owner = owner;
    }

    public void onFailure(String source, int errCode, String errMsg) {
        this.owner.mDialog.dismiss();
        this.owner.showToast(this.owner._context.getString(R.string.RestoreFail));
        // Builds the detail text from the raw values; for example, source "a.bak", code 5 and
        // message "x" give "a.bak errCode:5, errMsg:x".
        this.owner.showToast(new StringBuilder(String.valueOf(source)).append(" errCode:").append(errCode).append(", errMsg:").append(errMsg).toString());
    }

    public void onSuccess(String source, String target) {
        File finput = new File(target);
        StringWriter s = new StringWriter();
        String errmessage = "";
        try {
            // The final argument is true, as on the Dropbox restore path. The rows cache is reset
            // only if this call returns normally, so a failed import leaves the account list cache
            // unchanged.
            AccountCtrl.importBackup(this.owner._context, this.password, finput, true);
            ((activity_main) owner.getActivity()).accountManageFragment.rows = null;
        } catch (IOException e) {
            this.owner.mDialog.dismiss();
            e.printStackTrace();
            e.printStackTrace(new PrintWriter(s));
            errmessage = this.owner._context.getString(R.string.RestoreFail);
        } catch (WireLessKBException e) {

            e.printStackTrace();
            this.owner.mDialog.dismiss();
            e.printStackTrace(new PrintWriter(s));
            errmessage = this.owner._context.getString(R.string.RestoreFail);
        } catch (AppException e) {
            // An AppException is reported as a wrong password, while I/O and WireLessKB errors
            // both map to the generic restore-fail message.
            e.printStackTrace();
            this.owner.mDialog.dismiss();
            e.printStackTrace(new PrintWriter(s));
            errmessage = this.owner._context.getString(R.string.WrongPassword);
        }
        // Closes the dialog on every path, including success, where no catch block has dismissed
        // it.
        this.owner.mDialog.dismiss();
        // errmessage is still the empty literal only when no exception was caught, which selects
        // the success toast.
        if (errmessage != "") {
            this.owner.showToast(errmessage);
        } else {
            this.owner.showToast(this.owner._context.getString(R.string.RestoreEnd));
        }
    }
}
