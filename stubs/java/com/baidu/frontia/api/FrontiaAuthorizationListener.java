package com.baidu.frontia.api;

import com.baidu.frontia.FrontiaUser;

/**
 * Stand-in for Baidu Frontia's sign-in listeners (the SDK is not served by any registry).
 */
public class FrontiaAuthorizationListener {
    public interface AuthorizationListener {
        void onSuccess(FrontiaUser user);

        void onFailure(int errCode, String errMsg);

        void onCancel();
    }
}
