/*
 * Opens the SshSession off the constructing thread while the sshOneKeyLogin constructor polls its
 * ready flag. A failure is stored in initError for the constructor to rethrow. Ready is set on
 * every path so that wait always ends.
 */
package com.syvimex.TCP.SSH;

import com.jcraft.jsch.JSchException;

import java.io.IOException;

class SessionInitTask implements Runnable {
    final sshOneKeyLogin login;

    SessionInitTask(sshOneKeyLogin login) {this.login = login;}

    public void run() {
        try {
            login.sshSession = new SshSession(login.context);
        } catch (JSchException e1) {
            e1.printStackTrace();
            login.initError = e1;
            login.ready = true;
            return;
        } catch (IOException e1) {
            e1.printStackTrace();
            login.initError = e1;
            login.ready = true;
            return;
        }

        login.sshSession.addPromptListener("RMCLS", new SessionCloseListener(this));
        login.ready = true;
    }
}
