/*
 * Handles page script messages. An input click stores its message as lastQuery, and a reported
 * password form is filled only while retryPending is set. The form description is split on "INPUT"
 * to count the fields and find the password field, and then on commas to get four detail values.
 */
package com.belvolor;

import com.syvimex.oCtsBrowser.PageListener;

class ScriptMessageListener implements PageListener {

    final BrowserFragment owner;

    ScriptMessageListener(BrowserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInputClicked(String message) {
        owner.lastQuery = message;
    }

    @Override
    public void onPasswordFormFound(String initialQuery) {
        if (owner.retryPending) {
            int passwordindex = -1;
            boolean isPass = false;
            // Chunk i describes field i-1, so "password" in chunk 3 makes field 2 the password
            // field; the last chunk containing "password" wins.
            String[] tempContentArray = initialQuery.split("INPUT");
            for (int i = 0; i < tempContentArray.length; i++) {
                if (tempContentArray[i].contains("password")) {
                    isPass = true;
                } else {
                    isPass = false;
                }
                if (isPass) {
                    passwordindex = i - 1;
                }
            }
            // One slot for each chunk after the first; every field gets fixed sample text, and its
            // own index serves as both its name and its flag.
            String[] tempUrlArray = new String[tempContentArray.length - 1];
            String[] tempNameArray = new String[tempContentArray.length - 1];
            String[] tempFlagArray = new String[tempContentArray.length - 1];
            for (int i = 0; i < tempNameArray.length; i++) {
                tempUrlArray[i] = "test@test.com";
                tempNameArray[i] = String.format("%d", i);
                tempFlagArray[i] = String.format("%d", i);
            }
            // Without a password chunk after the first, the index stays -1 and no field gets the
            // password.
            if (passwordindex >= 0)
                tempUrlArray[passwordindex] = "sample12345";
            // initialQuery needs at least four comma-separated parts or the indexing below throws.
            String[] divData = initialQuery.split(",");
            String[] tempDetail = new String[4];
            tempDetail[0] = divData[0];
            tempDetail[1] = divData[1];
            tempDetail[2] = divData[2];
            tempDetail[3] = divData[3];
            // The order here is flags, names, values, while AutoFillTask passes names, flags,
            // values; both arrays hold the same index strings here.
            owner.browserController.contentSetter.fillInputByIndexArray(tempFlagArray, tempNameArray,
                    tempUrlArray, tempDetail, false);
        }
    }
}
