package com.baidu.frontia.api;

import android.app.Activity;

import com.baidu.frontia.FrontiaUser;
import com.baidu.frontia.api.FrontiaAuthorizationListener.AuthorizationListener;

import java.util.ArrayList;

/**
 * Stand-in for Baidu Frontia's sign-in (the SDK is not served by any registry): plain, it succeeds
 * at once as a local user of the platform asked for.
 */
public class FrontiaAuthorization {
    public enum MediaType { BAIDU }

    public void authorize(Activity activity, String platform, ArrayList<String> scope, AuthorizationListener listener) {
        listener.onSuccess(new FrontiaUser(platform));
    }

    public void bindBaiduOAuth(Activity activity, ArrayList<String> scope, AuthorizationListener listener) {
        listener.onSuccess(new FrontiaUser(MediaType.BAIDU.toString()));
    }
}
