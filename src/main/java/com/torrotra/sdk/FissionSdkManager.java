/*
 * Holds a process-wide singleton that initializes the Fission SDK once and reports the outcome
 * through FissionInitCallback. init builds a FissionConfig from the media credentials and the
 * shared HXInitConfig taken from SdkManager. buildConfig, buildSensitivityController and
 * buildRuntime each read the same privacy settings, and each permission defaults to allowed when
 * no privacy config is present. The initialized flag is set only in the SDK's success callback, so
 * a failed attempt leaves later init calls free to try again.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.zm.fissionsdk.api.FissionConfig;
import com.zm.fissionsdk.api.FissionSdk;
import com.zm.fissionsdk.api.FissionSensitivityController;
import com.zm.fissionsdk.api.interfaces.IFissionRuntime;

/**
 * Fission SDK 管理类。
 * <p>
 * 初始化成功后标记 {@link #initialized} 置为 true。
 */
public class FissionSdkManager {

    /**
     * Created on the first getInstance call, with a second null check inside the class lock so
     * concurrent first callers build one instance.
     */
    public static FissionSdkManager instance;

    /**
     * 是否已完成初始化
     */
    public boolean initialized = false;

    /**
     * 获取实例
     */
    public static FissionSdkManager getInstance() {
        if (instance == null) {
            synchronized (FissionSdkManager.class) {
                if (instance == null) {
                    instance = new FissionSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * SDK 是否可用（依赖是否导入）
     */
    public boolean isSdkAvailable() {
        // The test is only whether the FissionSdk class can be found, so it reflects that the
        // library is on the classpath, not that it has been initialized.
        if (!ClassChecker.isClassAvailable("com.zm.fissionsdk.api.FissionSdk")) {
            return false;
        }
        return true;
    }

    /**
     * 初始化 Fission SDK
     *
     * @param appId 媒体 appId
     * @param token 媒体 token
     */
    public void init(String appId, String token, final FissionInitCallback callback) {
        // An already initialized SDK answers success at once instead of initializing again; a null
        // callback is allowed on every path.
        if (initialized) {
            if (callback != null) {
                callback.onInitSuccess();
            }
            return;
        }
        try {
            // Settings come from SdkManager's shared init config, which may be null; the builders
            // below treat null as debug off and every privacy switch on.
            HXInitConfig initConfig = SdkManager.getInstance().getInitConfig();
            FissionConfig fissionConfig = buildConfig(appId, token, initConfig);
            FissionSdk.init(SdkManager.getInstance().getAppContext(), fissionConfig, new FissionSdk.InitCallback() {

                @Override
                public void onSuccess() {
                    // Only the success path sets the flag; onFailed leaves it false, so the next
                    // init call makes a new attempt.
                    initialized = true;
                    if (callback != null) {
                        callback.onInitSuccess();
                    }
                }

                @Override
                public void onFailed(int errCode, String errorMsg) {
                    if (callback != null) {
                        callback.onInitFail(errCode, errorMsg);
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public final FissionConfig buildConfig(String appId, String token, HXInitConfig initConfig) {
        boolean isDebug = false;
        HXPrivacyConfig privacyConfig = null;
        if (initConfig != null) {
            isDebug = initConfig.isOpenDebug();
            privacyConfig = initConfig.getPrivacyConfig();
        }
        // Personalized recommendation is off only when the privacy config reports state 0; any
        // other state, or no config at all, gives true. Sensor use follows canUseSensor and is
        // likewise true without a config.
        boolean isAllowProgrammaticAd = privacyConfig != null ? privacyConfig.getPersonalizedState() != 0 : true;
        boolean sensorEnable = privacyConfig != null ? privacyConfig.canUseSensor() : true;
        return new FissionConfig.Builder()
                .setToken(token)
                .setAppId(appId)
                .setDebug(isDebug)
                // 是否允许显示系统通知
                .setAllowShowNotification(true)
                // 是否显示下载 Toast 提示
                .setShowDownloadToast(true)
                // 设置FissionSdk运行环境参数
                .setFissionRuntime(buildRuntime(initConfig))
                .setSensitivityController(buildSensitivityController(initConfig))
                // 设置全局配置
                .addGlobalConfig("personalRecommend", isAllowProgrammaticAd)
                .addGlobalConfig("sensorEnable", sensorEnable)
                // 构建FissionConfig对象
                .build();
    }

    public final FissionSensitivityController buildSensitivityController(HXInitConfig initConfig) {
        // Each of the six capabilities mirrors one privacy switch and is allowed when there is no
        // init config or no privacy config. Device info follows canUsePhoneState and network state
        // follows canUseWifiState.
        HXPrivacyConfig privacyConfig = initConfig != null ? initConfig.getPrivacyConfig() : null;
        boolean useAndroidId = privacyConfig != null ? privacyConfig.canUseAndroidId() : true;
        boolean useOaid = privacyConfig != null ? privacyConfig.canUseOaid() : true;
        boolean useLocation = privacyConfig != null ? privacyConfig.canUseLocation() : true;
        boolean useDeviceInfo = privacyConfig != null ? privacyConfig.canUsePhoneState() : true;
        boolean useNetwork = privacyConfig != null ? privacyConfig.canUseWifiState() : true;
        boolean useAppList = privacyConfig != null ? privacyConfig.canUseAppList() : true;

        return new FissionSensitivityController.Builder()
                .setCanGetAndroidId(useAndroidId)
                .setCanGetOaid(useOaid)
                .setCanGetLocation(useLocation)
                .setCanReadPhoneState(useDeviceInfo)
                .setCanGetNetworkState(useNetwork)
                .setCanGetAppList(useAppList)
                .build();
    }

    /**
     * 构建运行环境参数，提供设备信息给 Fission SDK
     *
     * @param initConfig HXInitConfig
     * @return FissionRuntime 实现
     */
    public final IFissionRuntime buildRuntime(final HXInitConfig initConfig) {

        // The privacy object is captured when the runtime is built, and the getters read their
        // identifiers from it at each call.
        final HXPrivacyConfig privacyConfig = initConfig != null ? initConfig.getPrivacyConfig() : null;

        return new IFissionRuntime() {


            // Latitude and longitude are always 0 here rather than being taken from the privacy
            // config.
            @Override
            public double getLatitude() {
                return 0;
            }

            @Override
            public double getLongitude() {
                return 0;
            }

            // Device type, network type and carrier are fixed constants that do not depend on the
            // init config.
            @Override
            public int getDeviceType() {
                return 1;
            }

            @Override
            public String getOAid() {
                // Each identifier getter returns the privacy config's value when it is non-empty,
                // and an empty string when the config or the value is missing, so none returns
                // null.
                if (privacyConfig != null) {
                    String oaid = privacyConfig.getDevOaid();
                    if (!TextUtils.isEmpty(oaid)) {
                        return oaid;
                    }
                }
                return "";
            }

            @Override
            public String getAndroidId() {
                if (privacyConfig != null) {
                    String aid = privacyConfig.getAndroidId();
                    if (!TextUtils.isEmpty(aid)) {
                        return aid;
                    }
                }
                return "";
            }

            @Override
            public String getMac() {
                if (privacyConfig != null) {
                    String mac = privacyConfig.getMacAddress();
                    if (!TextUtils.isEmpty(mac)) {
                        return mac;
                    }
                }
                return "";
            }

            @Override
            public int getNetworkType() {
                return 0;
            }

            @Override
            public int getCarrier() {
                return 1;
            }

            // The user id is always empty and isLogin always reports true.
            @Override
            public String getUid() {
                return "";
            }

            @Override
            public boolean isLogin() {
                return true;
            }

            @Override
            public String getImei() {
                if (privacyConfig != null) {
                    String imei = privacyConfig.getDevImei();
                    if (!TextUtils.isEmpty(imei)) {
                        return imei;
                    }
                }
                return "";
            }
        };
    }

}
