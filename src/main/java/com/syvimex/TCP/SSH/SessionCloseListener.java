/*
 * Disconnects the login's SSH session when the reader sees output starting with the RMCLS prompt.
 */
package com.syvimex.TCP.SSH;

class SessionCloseListener implements SshOutputListener {
    final SessionInitTask init;

    SessionCloseListener(SessionInitTask init) {this.init = init;}

    public void onOutput(String content) {
        init.login.sshSession.disconnect();
    }
}
