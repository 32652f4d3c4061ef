/*
 * Initializes the cj.mobile SDK once and reports the outcome asynchronously through an
 * InitCallback. Before init it applies the app-list privacy setting and picks an OAID, taking the
 * privacy config's device value first and SdkManager's otherwise. It then marks privacy compliance
 * on the application context. The interstitial and native express adapters call init before each
 * load and continue loading in onSuccess.
 */
package com.torrotra.sdk;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cj.mobile.CJMobileAd;
import cj.mobile.listener.CJInitListener;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

public class CjAdInitializer {

    public static CjAdInitializer instance;
    /**
     * Becomes true only in initSuccess, so until the SDK confirms, each init call runs the full
     * setup again.
     */
    public boolean initialized = false;

    /**
     * True when the CJMobileAd class can be loaded; it says nothing about initialization.
     */
    public boolean isSdkAvailable() {
        if (!ClassChecker.isClassAvailable("cj.mobile.CJMobileAd")) {
            return false;
        }
        return true;
    }

    public static CjAdInitializer getInstance() {
        if (instance == null) {
            synchronized (CjAdInitializer.class) {
                if (instance == null) {
                    instance = new CjAdInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * When already initialized, this reports success at once without calling the SDK again. The
     * flag is set only in initSuccess, so a failed attempt is retried on the next call. A null
     * context or a caught Throwable is reported through onFail.
     */
    public void init(String appId, final InitCallback callback) {
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        try {
            Context context = SdkManager.getInstance().getAppContext();
            
            HXInitConfig initConfig = SdkManager.getInstance().getInitConfig();
            String oaid = null;
            if (initConfig != null) {
                HXPrivacyConfig privacyConfig = initConfig.getPrivacyConfig();
                if (privacyConfig != null) {
                    // App-list permission is applied only when a privacy config exists; otherwise
                    // nothing is set here.
                    CJMobileAd.isCanUseAppList(privacyConfig.canUseAppList());
                    oaid = privacyConfig.getDevOaid();
                }
            }
            // If the privacy config gives an empty or missing OAID, SdkManager.getOaid() is used
            // instead. If both are empty, setOaid is skipped.
            if (TextUtils.isEmpty(oaid)) {
                oaid = SdkManager.getInstance().getOaid();
            }
            if (!TextUtils.isEmpty(oaid) && context != null) {
                CJMobileAd.setOaid(context, oaid);
            }
            if (context != null) {
                // The application context is cast to Application; a context of another type would
                // throw ClassCastException, which the catch below reports through onFail.
                CJMobileAd.privacyCompliance((Application) context.getApplicationContext(), true);
                CJMobileAd.init(context, appId, new CJInitListener() {
                    @Override
                    public void initSuccess() {
                        initialized = true;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void initFailed(String message) {
                        if (callback != null) {
                            callback.onFail(-1, message);
                        }
                    }
                });
            } else if (callback != null) {
                callback.onFail(-1, "context is null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFail(-1, String.valueOf(e));
            }
        }
    }
}
