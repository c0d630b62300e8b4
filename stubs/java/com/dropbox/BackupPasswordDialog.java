package com.dropbox;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvimex.sPass.R;

/**
 * Stand-in for the Dropbox helper's backup password dialog (used for Baidu too). An export asks
 * for the password twice; OK hands a non-empty password to the callback, Cancel hands over false.
 */
public class BackupPasswordDialog {
    private final Context context;
    final View anchor;
    AlertDialog dialog;
    EditText password, confirm;
    PasswordCallback callback;
    boolean isExport;

    public BackupPasswordDialog(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
    }

    public void show(PasswordCallback callback, boolean isExport, String preset) {
        this.callback = callback;
        this.isExport = isExport;
        View view = LayoutInflater.from(context).inflate(R.layout.backup_password_dialog, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(isExport ? R.string.export_sAccData : R.string.import_sAccData);
        password = (EditText) view.findViewById(R.id.editText_sn);
        password.setText(preset);
        confirm = (EditText) view.findViewById(R.id.editText_sn_confirm);
        confirm.setVisibility(isExport ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onOk();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                BackupPasswordDialog.this.callback.onPassword(false, "");
            }
        });
        dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.show();
    }

    void onOk() {
        String pw = password.getText().toString();
        if (pw.length() == 0) {
            password.setHint(context.getString(R.string.cannotEmpty));
            return;
        }
        if (isExport && !pw.equals(confirm.getText().toString())) {
            confirm.setText("");
            confirm.setHint(context.getString(R.string.confirm_fail));
            return;
        }
        dialog.dismiss();
        callback.onPassword(true, pw);
    }
}
