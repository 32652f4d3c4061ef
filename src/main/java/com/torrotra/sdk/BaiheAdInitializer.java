/*
 * Runs a one-time setup of the com.baihemob AdSdk and sends its bidding win and loss notices. One
 * shared instance is created lazily under a class lock. init applies the optional wx app id from
 * SdkManager's init config, then sets the base HTTP endpoint and initializes the SDK. reportWin
 * and reportLoss pass prices to a ServiceAd.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.baihemob.ad.AdSdk;
import com.baihemob.ad.ad.impl.ServiceAd;
import com.torrotra.sdk.config.HXInitConfig;

import java.util.Map;

public class BaiheAdInitializer {

    public static BaiheAdInitializer instance;
    /**
     * Set after every init attempt, including one whose SDK calls threw, so later calls return
     * early and a failed setup is not retried.
     */
    public boolean initialized = false;

    public static BaiheAdInitializer getInstance() {
        if (instance == null) {
            synchronized (BaiheAdInitializer.class) {
                if (instance == null) {
                    instance = new BaiheAdInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Checks only that the AdSdk class can be loaded, not whether init has run.
     */
    public boolean isSdkAvailable() {
        if (!ClassChecker.isClassAvailable("com.baihemob.ad.AdSdk")) {
            return false;
        }
        return true;
    }

    public void init(Context context, String appId) {
        if (initialized) {
            return;
        }

        try {
            HXInitConfig initConfig = SdkManager.getInstance().getInitConfig();
            if (initConfig != null) {
                String wxAppId = initConfig.getWxAppId();
                if (!TextUtils.isEmpty(wxAppId)) {
                    AdSdk.getInstance().setWxAppId(wxAppId);
                }
            }

            AdSdk.getInstance().setBaseHttp("https://ad.baihemob.com");
            AdSdk.getInstance().init(context, appId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialized = true;
    }

    public void reportWin(ServiceAd ad) {
        if (ad == null) {
            return;
        }
        try {
            // The win notice reports the ad's own bid price as the winning price.
            ad.sendWinNotice(ad.getBidPrice());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reportLoss(ServiceAd ad, Map<String, Object> map) {
        if (ad == null || map == null) {
            return;
        }
        try {
            // A loss notice is sent only when the map has a winPrice key. A non-Integer value
            // under winPrice or lossReason throws, and the catch prints the exception and swallows
            // it.
            int lossReason = 0;
            if (map.containsKey("lossReason")) {
                lossReason = (Integer) map.get("lossReason");
            }
            if (map.containsKey("winPrice")) {
                Integer winPrice = (Integer) map.get("winPrice");
                ad.sendLossNotice(winPrice);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
