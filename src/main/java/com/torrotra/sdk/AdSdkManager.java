/*
 * A single shared instance starts the UBiX SDK. isSdkAvailable checks for its class by name, and
 * init runs the SDK's init at most once, under the instance lock.
 */
package com.torrotra.sdk;

import com.ubix.ssp.open.manager.UBiXAdManager;

/** Starts the UBiX network's SDK once, with the first channel's app id. */
public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();
    public boolean initialized;

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public boolean isSdkAvailable() {
        return ClassChecker.isClassAvailable("com.ubix.ssp.open.manager.UBiXAdManager");
    }

    public synchronized void init(String appId) {
        if (!initialized) {
            // Uses the application context from SdkManager, and later calls keep the first app id.
            UBiXAdManager.init(SdkManager.getInstance().getAppContext(), appId);
            initialized = true;
        }
    }
}
