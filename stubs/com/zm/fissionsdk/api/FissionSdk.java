package com.zm.fissionsdk.api;

import android.content.Context;

import com.zm.fissionsdk.api.interfaces.IFissionLoadManager;

/**
 * Stand-in for the Fission ad network's SDK: init succeeds for a config with an app id and fails
 * through the callback otherwise; its load manager serves ads built from the slot.
 */
public class FissionSdk {
    public interface InitCallback {
        void onSuccess();

        void onFailed(int errCode, String errorMsg);
    }

    public static FissionConfig config;
    private static final IFissionLoadManager LOAD_MANAGER = new FissionLoadManager();

    public static void init(Context context, FissionConfig fissionConfig, InitCallback callback) {
        if (fissionConfig.appId == null || fissionConfig.appId.isEmpty()) {
            callback.onFailed(40002, "app id is empty");
        } else {
            config = fissionConfig;
            callback.onSuccess();
        }
    }

    public static IFissionLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
