package com.baihemob.ad;

import android.content.Context;

import ad.core.AdConfig;
import ad.core.AdLifecycleManager;
import ad.core.MobSdkInitializer;
import ad.core.ThirdSdkInitManager;
import com.baihemob.ad.api.FunctionConfig;
import com.baihemob.ad.api.bean.InitConfigBean;
import com.baihemob.ad.exception.AdError;
import com.baihemob.ad.util.ALog;

/**
 * The ad SDK's entry point. init keeps the app's context and id, builds the server URLs from the
 * base URL (which fetches the init config); the config then starts the third-party SDKs, Mob and
 * the lifecycle tracking.
 */
public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();

    private Context context;
    private String appId;
    private String wxAppId;
    private String baseHttp;
    /**
     * Volatile, so a failure recorded on another thread is seen by readers.
     */
    private volatile AdError initError;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    /**
     * Must be set before init, because init builds the URLs from it.
     */
    public void setBaseHttp(String baseHttp) {
        this.baseHttp = baseHttp;
    }

    /** The failure of the last init config request, or null. */
    public AdError getInitError() {
        return initError;
    }

    public void init(Context context, String appId) {
        // Keeps the application context, so an activity passed in is not held.
        this.context = context.getApplicationContext();
        this.appId = appId;
        // A failure from an earlier init is cleared.
        initError = null;
        AdConfig.initUrls(baseHttp);
    }

    /** Called with the server's init config. */
    public void onInitConfig(InitConfigBean config) {
        // The config is stored before the SDKs start, because they may read it.
        FunctionConfig.instance().setInitConfig(config);
        ThirdSdkInitManager.getInstance().initAll();
        MobSdkInitializer.initMobSdk();
        // Called for its side effect: creating the lifecycle tracker.
        AdLifecycleManager.getInstance();
    }

    public void onInitFailed(AdError error) {
        initError = error;
        // The error must not be null.
        ALog.e("AdSdk", "init failed: " + error.getCode() + " " + error.getMsg());
    }
}
