/*
 * Watches CLOSE_SYSTEM_DIALOGS broadcasts and acts on their reason extra.
 */
package com.belvolor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SystemDialogReceiver extends BroadcastReceiver {
    final activity_main activity;

    SystemDialogReceiver(activity_main activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra("reason");
        if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            Log.d("test", "test_key" + intent.getStringExtra("reason"));
            // A broadcast carrying myReason true is the one sent below; when it reaches this
            // receiver, this branch aborts it instead of sending another. abortBroadcast only
            // takes effect on ordered broadcasts.
            if (intent.getExtras() != null && intent.getExtras().getBoolean("myReason")) {
                abortBroadcast();
            } else if (reason != null) {
                Log.d("test", "test_key" + reason);
                // Only "globalactions", compared ignoring case, sends a new ordered
                // CLOSE_SYSTEM_DIALOGS marked with myReason; "homekey" and "recentapps" only
                // print, and other or null reasons do nothing beyond the log.
                if (reason.equalsIgnoreCase("globalactions")) {
                    Intent localIntent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                    localIntent.putExtra("myReason", true);
                    context.sendOrderedBroadcast(localIntent, null);

                    System.out.println("電源鍵長按");
                } else if (reason.equalsIgnoreCase("homekey")) {
                    System.out.println("Home 鍵被觸發");
                } else if (reason.equalsIgnoreCase("recentapps")) {
                    System.out.println("Home 鍵長按");
                }

            }
        }
    }
}
