package com.syvimex.TCP.SSH;

class OneKeyLoginTask implements Runnable {
    final sshOneKeyLogin login;

    OneKeyLoginTask(sshOneKeyLogin login) {this.login = login;}

    public void run() {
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

        byte[] updateUrlEncryptPassword = login.getKeyMaterial();
        String de = sshOneKeyLogin.toHex(login.buildPacket(login.urls, updateUrlEncryptPassword, login.sessionId));
        String stedtContent = login.exchange("STEDT", de);
        if (!(stedtContent.startsWith("STEDT_OK"))) {
            login.sshSession.disconnect();
            login.resultListener.onResult(-2, stedtContent);
            return;
        }

        de = "";
        de = de + sshOneKeyLogin.toHex((byte)(login.params.size() - 1));
        for (int i = 1; i < login.params.size(); i++) {
            String s = (String) login.params.get(i);
            de = de + sshOneKeyLogin.toHex((byte)(s.length()));
            de = de + s;
        }

        String stelfContent = login.exchange("STEFL", de);
        if (!(stelfContent.startsWith("STEFL_OK"))) {
            login.sshSession.disconnect();
            login.resultListener.onResult(-4, stelfContent);
            return;
        }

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
