/*
 * Forwards each SSH result code and message to the static AccountCtrl.errorHandler through
 * onValueEntered.
 */
package com.syvimex.AccountCtrl;

import com.syvimex.TCP.SSH.SshResultListener;

class SshResultAdapter implements SshResultListener {
    SshResultAdapter() {
    }

    @Override
    public void onResult(int result, String message) {
        AccountCtrl.errorHandler.onValueEntered(result, message);
    }
}
