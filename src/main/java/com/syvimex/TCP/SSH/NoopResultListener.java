/*
 * Default result listener that ignores every login outcome until setResultListener replaces it.
 */
package com.syvimex.TCP.SSH;

class NoopResultListener implements SshResultListener {
    final sshOneKeyLogin login;

    NoopResultListener(sshOneKeyLogin login) {this.login = login;}

    public void onResult(int errno, String object) {

    }
}
