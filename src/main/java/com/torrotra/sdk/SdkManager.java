/*
 * Holds process-wide SDK state in a lazily created singleton: the application context, app ID,
 * init config and device OAID. init runs first; it stores the config, restores a saved OAID from
 * PrefsStore, loads the cached ad configuration and requests a fresh one. fetchOaid then refreshes
 * the OAID under the privacy config and saves any non-empty result so the next init can restore
 * it.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

public class SdkManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public volatile static SdkManager instance;
    public Context appContext;
    public String appId;

    public HXInitConfig initConfig;
    public String oaid;
    public boolean initialized = false;
    public boolean oaidFetching;

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized together with the initialized flag makes repeat calls no-ops. The flag is set
     * only after every step succeeds, so an exception leaves it false and a later call starts
     * over.
     */
    public synchronized void init(Context context, HXInitConfig hxInitConfig){
        try{
            if(initialized){
                return;
            }
            // Storing the application context rather than the caller's context keeps an Activity
            // from being held for the life of the process.
            this.appContext = context.getApplicationContext();
            this.initConfig = hxInitConfig;
            if (initConfig != null) {
                this.appId = initConfig.getAppId();
            }
            Object oaidObj = PrefsStore.get(appContext, SdkConstants.KEY_DEVICE_OAID, "");
            if(oaidObj != null && oaidObj instanceof String){
                this.oaid = (String) oaidObj;
            }
            AdLog.info(SdkConstants.LOG_TAG,"initSDK start" + " appId:" + appId + ";sdkVersion:"+ SdkConstants.SDK_VERSION);
            //加载缓存配置
            AdConfigManager.getInstance().loadCachedConfig();
            //请求配置
            AdConfigManager.getInstance().requestConfig(0);
            initialized = true;
            AdLog.info(SdkConstants.LOG_TAG,"initSDK end");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getOaid() {
        return oaid;
    }

    public void fetchOaid() {
        try{
            // Nothing in this class clears oaidFetching, so once any call gets past this check,
            // every later call returns here, including after early returns.
            if (oaidFetching) {
                return;
            }
            oaidFetching = true;
            boolean allowOaid = true;
            if (initConfig != null) {
                HXPrivacyConfig hxPrivacyConfig = initConfig.getPrivacyConfig();
                if (hxPrivacyConfig != null) {
                    allowOaid = hxPrivacyConfig.canUseOaid();
                    String devOaid = hxPrivacyConfig.getDevOaid();
                    // A developer-supplied OAID takes effect even when canUseOaid is false,
                    // because it is assigned before that check.
                    if(!TextUtils.isEmpty(devOaid)){
                        this.oaid = devOaid;
                    }
                }
            }
            if (!allowOaid) {
                return;
            }
            if(!OaidFetcher.isOaidSupported(appContext)){
                return;
            }
            OaidFetcher.getOaid(appContext, new OaidCallback() {
                @Override
                public void onSuccess(String oaid) {
                    AdLog.info(SdkConstants.LOG_TAG,"getDeviceOAID :" + oaid);
                    try{
                        // An empty result is ignored, which keeps any OAID restored in init or set
                        // from the privacy config.
                        if(!TextUtils.isEmpty(oaid)){
                            SdkManager.this.oaid = oaid;
                            PrefsStore.put(appContext, SdkConstants.KEY_DEVICE_OAID,oaid);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Exception e){
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public HXInitConfig getInitConfig() {
        return initConfig;
    }

    public String getAppId() {
        return appId;
    }
}
