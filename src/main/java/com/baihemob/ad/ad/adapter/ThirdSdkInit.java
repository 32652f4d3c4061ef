package com.baihemob.ad.ad.adapter;

import android.content.Context;

/**
 * Starts one third-party ad SDK; each platform's library provides one, named in AdPlatformMaps.
 */
public abstract class ThirdSdkInit {
    /**
     * Null until set; subclasses must check before calling it.
     */
    protected ThirdSdkInitCallback callback;

    public void setThirdSdkInitCallback(ThirdSdkInitCallback callback) {
        this.callback = callback;
    }

    public abstract String getPlatformType();

    public abstract void init(Context context, String appId);
}
