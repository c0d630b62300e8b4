/*
 * When the first argument is true, asks dbCtrl to download the backup and hands the password on to
 * DropboxRestoreFileCallback for the import.
 */
package com.belvolor;

class DropboxImportPasswordCallback implements com.dropbox.PasswordCallback {
    final frag_settings_sub_backup owner;

    DropboxImportPasswordCallback(frag_settings_sub_backup owner) {
        this.owner = owner;
    }

    public void onPassword(boolean b, String password) {
        if (b) {
            this.owner.dbCtrl.download(new DropboxRestoreFileCallback(this, password), true);
        }
    }
}
