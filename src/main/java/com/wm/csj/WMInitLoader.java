/*
 * Initializes the ad network SDK for the mediation layer. initializeADN is the entry point. It
 * skips work when the base class already reports init, and otherwise calls doInitializeADN, either
 * on the thread pool or inline. doInitializeADN sets up logging and passes the app id and key from
 * InitParams to initWMSDK. initWMSDK hands them, with the extra map, to GmAdapterSdk and reports
 * success back through callInitSuccess. Failures, whether thrown or delivered to the callback, are
 * only logged.
 */
package com.wm.csj;

import android.content.Context;

import adapter.GmAdapterSdk;
import adapter.StringDecryptor;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import config.InitParams;

import java.util.Map;

import initializer.BaseInitializer;

public class WMInitLoader extends BaseInitializer {
    public static final String TAG = WMInitLoader.class.getSimpleName();

    /**
     * 实际初始化SDK
     */
    public void doInitializeADN(Context context, InitParams initParams, Map<String, Object> extraInfoMap) {
        // Any Throwable, including one from log setup, is caught and logged, so an init failure
        // does not propagate to the mediation caller.
        try {
            AdapterLogUtils.initLog(context);
            initWMSDK(context, initParams.getAppId(), initParams.getAppKey(), extraInfoMap);
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("xn!beo!ep!joju!gbjm-") + e);
        }
    }

    @Override
    public String getNetworkSdkVersion() {
        // The reported version is a fixed constant and is not queried from the SDK at runtime.
        return WMGMAdapterConstant.NETWORK_SDK_VERSION;
    }

    public void initWMSDK(Context context, String appToken, String appKey, Map<String, Object> paramMap) {
        try {
            // The first argument is a decrypted caller label, and appToken here is the app id
            // taken from InitParams.
            GmAdapterSdk.getInstance().init(StringDecryptor.decrypt("XNJojuMpbefs"), context, appToken, appKey, paramMap, new WMAdSdk.IInitCallback() {
                @Override
                public void onFail(String message) {
                    AdapterLogUtils.e(TAG, message);
                }

                @Override
                public void onSuccess() {
                    // Only the success path informs the base initializer; onFail just logs the
                    // message.
                    callInitSuccess();
                }
            });
        } catch (Throwable e) {
            AdapterLogUtils.e(TAG, StringDecryptor.decrypt("xn!beo!joju!gbjm-") + e);
        }

    }

    @Override
    public void initializeADN(Context context, InitParams initParams, Map<String, Object> extraInfoMap) {
        AdapterLogUtils.release_d(TAG, StringDecryptor.decrypt("jojujbmj{fBEO-") + Thread.currentThread().getName());
        // isInit comes from BaseInitializer; when it is already true, only a debug line is logged
        // and no init is started.
        if (!isInit()) {
            // On the UI thread the work is posted to the pool so the caller returns at once; on
            // any other thread it runs inline and blocks that thread until init returns.
            if (ThreadUtils.isUIThread(StringDecryptor.decrypt("jojujbmj{fBEO"))) {
                ThreadUtils.runOnThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        doInitializeADN(context, initParams, extraInfoMap);
                    }
                });
            } else {
                doInitializeADN(context, initParams, extraInfoMap);
            }
        } else {
            AdapterLogUtils.d(TAG, StringDecryptor.decrypt("xn!tel!jt!joju"));
        }
    }

}
