/*
 * Receives the results of the account popup opened by the account button. A flagged bitmap result
 * copies the chosen account's title, names, contents and flags into the browser fragment and then
 * starts its autoLogin. Each result type except the plain bitmap one also hides the floating
 * overlay (floatView and rlView) and clears isFloatView, so that flag stays in step with the
 * views. The fragment is reached through owner.owner, the click listener's own fragment reference.
 */
package com.belvolor;

import android.graphics.Bitmap;
import android.view.View;

import com.syvimex.AccountCtrl.ResultCallback;

import java.util.ArrayList;

class AccountListCallback implements ResultCallback {

    final AccountButtonClickListener owner;

    AccountListCallback(AccountButtonClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapResult(Bitmap icon, String title, ArrayList names,
                               ArrayList contents, ArrayList flags, ArrayList indices) {
    }

    @Override
    public void onBitmapResultFlagged(Bitmap icon, String title, boolean notScan,
                                      ArrayList names, ArrayList contents, ArrayList flags,
                                      ArrayList indices) {

        // notScan is kept as skipNextUpdate, and the float icon is replaced only when it is true
        // and an icon came back; a null icon leaves the previous image in place.
        owner.owner.skipNextUpdate = notScan;
        // show the icon
        if (owner.owner.skipNextUpdate && icon != null) {
            owner.owner.floatIcon.setImageBitmap(icon);
        }

        if (owner.owner.isFloatView) {
            owner.owner.floatView.setVisibility(View.INVISIBLE);
            owner.owner.rlView.setVisibility(View.INVISIBLE);
            owner.owner.isFloatView = false;
        }

        // These fields are set before autoLogin is called, so they already hold this account when
        // it runs.
        owner.owner.accountTitle = title;
        owner.owner.accountNames = names;
        owner.owner.accountUrls = contents;
        owner.owner.accountFlags = flags;
        owner.owner.autoLogin();
    }

    @Override
    public void onViewResult(View view, int error, String title, String body) {
        ((activity_main)owner.owner.getActivity()).displayText(body);
        if (owner.owner.isFloatView) {
            owner.owner.floatView.setVisibility(View.INVISIBLE);
            owner.owner.rlView.setVisibility(View.INVISIBLE);
            owner.owner.isFloatView = false;
        }
    }

    @Override
    public void onListsResult(ArrayList names, ArrayList urls) {
        if (owner.owner.isFloatView) {
            owner.owner.floatView.setVisibility(View.INVISIBLE);
            owner.owner.rlView.setVisibility(View.INVISIBLE);
            owner.owner.isFloatView = false;
        }
    }
}
