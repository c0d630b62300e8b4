package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaPersonalStorage;

/**
 * Stand-in for Baidu Frontia's entry point (the SDK is not served by any registry): personal
 * storage over a folder on this machine, a plain sign-in as a local user.
 */
public class Frontia {
    private static Context context;
    private static FrontiaAccount currentAccount;

    public static boolean init(Context ctx, String apiKey) {
        context = ctx.getApplicationContext();
        return true;
    }

    public static FrontiaPersonalStorage getPersonalStorage() {
        return new FrontiaPersonalStorage(context);
    }

    public static FrontiaAuthorization getAuthorization() {
        return new FrontiaAuthorization();
    }

    public static FrontiaAccount getCurrentAccount() {
        return currentAccount;
    }

    public static void setCurrentAccount(FrontiaAccount account) {
        currentAccount = account;
    }
}
