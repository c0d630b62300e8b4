/*
 * Runs the login on a background thread as request-reply steps over the shared SSH session: get or
 * register a session ID, send the encoded packet, send the field list, then send the first URL.
 * Each step needs a reply starting with its command plus "_OK". Otherwise the session is
 * disconnected and resultListener gets a step code (-1 register, -2 packet, -4 fields, -3 URL)
 * with the reply text.
 */
package com.syvimex.TCP.SSH;

class OneKeyLoginTask implements Runnable {
    final sshOneKeyLogin login;

    OneKeyLoginTask(sshOneKeyLogin login) {this.login = login;}

    public void run() {
        // Mode 0 asks the peer for a new ID and does not check the reply; mode 1 registers the ID
        // given to loginWithSession.
        if (login.loginMode == 0) {
            login.sessionId = login.fetchSessionId();
        } else {
            String content = login.exchange("RGSID", login.sessionId);
            if (!content.startsWith("RGSID_OK")) {
                login.sshSession.disconnect();
                login.resultListener.onResult(-1, content);
                return;
            }
        }

        byte[] keyMaterial = login.getKeyMaterial();
        String payload = sshOneKeyLogin.toHex(login.buildPacket(login.urls, keyMaterial, login.sessionId));
        String stedtContent = login.exchange("STEDT", payload);
        if (!(stedtContent.startsWith("STEDT_OK"))) {
            login.sshSession.disconnect();
            login.resultListener.onResult(-2, stedtContent);
            return;
        }

        payload = "";
        // Payload is a hex count byte, then a hex length byte and the raw text for each field
        // after index 0; e.g. fields [x, "ab"] give "01" + "02" + "ab" = "0102ab".
        payload = payload + sshOneKeyLogin.toHex((byte)(login.params.size() - 1));
        for (int i = 1; i < login.params.size(); i++) {
            String s = (String) login.params.get(i);
            payload = payload + sshOneKeyLogin.toHex((byte)(s.length()));
            payload = payload + s;
        }

        String steflContent = login.exchange("STEFL", payload);
        if (!(steflContent.startsWith("STEFL_OK"))) {
            login.sshSession.disconnect();
            login.resultListener.onResult(-4, steflContent);
            return;
        }

        // Only the part of urls[0] before the first ^ is sent.
        String[] urlSplit = ((String) login.urls.get(0)).split("\\^");
        String sturlContent = login.exchange("STURL", urlSplit[0]);
        if (!(sturlContent.startsWith("STURL_OK"))) {
            login.sshSession.disconnect();
            login.resultListener.onResult(-3, sturlContent);
            return;
        }
        login.resultListener.onResult(0, sturlContent);

        login.sshSession.disconnect();
    }
}
