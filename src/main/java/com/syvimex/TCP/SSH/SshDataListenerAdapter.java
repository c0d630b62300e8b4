/*
 * Wakes every thread waiting on the session's lock, such as sshOneKeyLogin.exchange, once new
 * output is buffered.
 */
package com.syvimex.TCP.SSH;

class SshDataListenerAdapter implements SshDataListener {
    final SshSession session;

    SshDataListenerAdapter(SshSession session) {this.session = session;}

    public void onDataAvailable() {
        synchronized (session.lock) {
            session.lock.notifyAll();
        }
    }
}
