package com.syvimex.oCtsBrowser;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts the pending form data (postData) to the pending address with the browser's user agent.
 */
class PostFormTask implements Runnable {
    final UserAgentPostHandler owner;

    PostFormTask(UserAgentPostHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WebAccessController controller = owner.controller;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(controller.pendingUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", controller.postUserAgent);
            OutputStream out = conn.getOutputStream();
            out.write(controller.postData.getBytes("UTF-8"));
            out.close();
            Log.d(controller.logTag, "post_ove : post " + conn.getResponseCode());
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
