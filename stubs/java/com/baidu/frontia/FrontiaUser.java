package com.baidu.frontia;

/**
 * Stand-in for Baidu Frontia's signed-in user (the SDK is not served by any registry): a local
 * user of the platform it signed in with.
 */
public class FrontiaUser extends FrontiaAccount {
    private final String platform;

    public FrontiaUser(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }
}
