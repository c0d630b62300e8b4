/*
 * Opens a mail chooser for a message addressed to a device account whose name has the form of an
 * email address. The subject comes from R.string.email and the body from R.string.txt_server_url.
 */
package com.syvimex.oWireLessKB;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;

import com.syvimex.sPass.R;

import java.util.regex.Pattern;

// メール送信ボタン押下時のリスナクラス
class SendMailListener implements View.OnClickListener
{   
    SendMailListener(WireLessKB wireLessKB) {
		super();
		this.activity = wireLessKB;
	}

	private final WireLessKB activity;
    
    @Override
    public void onClick(View v)
    {
        String addr = "";
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(activity.getBaseContext()).getAccounts();
        // Every account is checked and each match overwrites addr, so when two match, the later
        // one in the list wins; with no match the recipient is an empty string.
        for (Account account : accounts) {
         if (emailPattern.matcher(account.name).matches()) {
           addr = account.name;
         }
        }
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);  // メールを送信
        intent.setType("plain/text");  // プレインテキストでメール送信
        intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { addr });
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.getString(R.string.email));  // 件名
        intent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getString(R.string.txt_server_url));  // 本文
        // Wrapping the intent in a chooser offers a picker titled with R.string.send_mail.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_mail)));
    }
}
