package com.baihemob.ad.gdt;

import android.content.Context;

import com.baihemob.ad.ad.adapter.ThirdSdkInit;

/** The gdt platform's init class, as its library would provide it: succeeds for a non-empty app id. */
public class GdtThirdSdkInit extends ThirdSdkInit {
    @Override
    public String getPlatformType() {
        return "gdt";
    }

    @Override
    public void init(Context context, String appId) {
        // An empty app id fails through the callback. A null app id throws here, from isEmpty.
        if (appId.isEmpty()) {
            callback.onFailed(this, "no app id");
        } else {
            callback.onSucceed(appId);
        }
    }
}
