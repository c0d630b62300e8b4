/*
 * Background loop that reads the session while running is true and routes each chunk. A chunk
 * starting with a registered prompt goes only to that prompt's listener. Anything else is appended
 * to pendingOutput under lock and signalled through dataListener. It reads only when the reader
 * reports ready, so it never blocks on the stream and stops soon after running is cleared.
 */
package com.syvimex.TCP.SSH;

import java.io.IOException;

class SshReader implements Runnable {
    final SshSession session;

    SshReader(SshSession session) {this.session = session;}

    public void run() {
        boolean processed = false;
        char[] cbuf = new char[1000];
        int len = -1;
        while (session.running) {
            try {
                if (session.reader.ready()) {
                    len = session.reader.read(cbuf, 0, 1000);
                } else {
                    len = -1;
                }

                if (len > 0) {
                    String r = new String(cbuf).substring(0, len);
                    processed = false;
                    // Prompts and listeners share indexes; the first matching prompt in
                    // registration order wins.
                    for (int ii = 0; ii < session.promptListeners.size(); ii++) {
                        if (r.startsWith(session.prompts.get(ii))) {
                            session.promptListeners.get(ii).onOutput(r);
                            processed = true;
                            break;
                        }
                    }

                    if (!processed) {
                        synchronized (session.lock) {
                            session.pendingOutput = session.pendingOutput + new String(cbuf).substring(0, len);
                        }
                        session.dataListener.onDataAvailable();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
