/*
 * Initializes the Octopus ad SDK once per process through a lazily created singleton. init reads
 * the privacy settings from SdkManager's init config and passes an OctopusAdSdkController. Its
 * overrides prefer the configured IMEI and OAID, can deny phone state access, and otherwise fall
 * back to the SDK's defaults. After that, init sets the download behaviour and a request timeout,
 * and limits personalized ads when the config asks for it.
 */
package com.torrotra.sdk;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.octopus.ad.Octopus;
import com.octopus.ad.OctopusAdSdkController;

public class OctopusInitializer {
    public static OctopusInitializer instance;
    public boolean initialized = false;

    public static OctopusInitializer getInstance() {
        // The second check inside the lock means two callers that race past the first check still
        // create only one instance.
        if (null == instance) {
            synchronized (OctopusInitializer.class) {
                if (null == instance) {
                    instance = new OctopusInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化
     */
    @SuppressLint("MissingPermission")
    public void init(final String appId) {
        // The flag is set after the try block even when init throws, so a failed initialization is
        // never retried by later calls.
        if (initialized) {
            return;
        }
        try {
            HXPrivacyConfig privacyConfig = null;
            HXInitConfig initConfig = SdkManager.getInstance().getInitConfig();
            if (initConfig != null) {
                privacyConfig = initConfig.getPrivacyConfig();
            }
            // A final copy is needed because the anonymous controller reads it. When the config is
            // null, every override defers to the superclass.
            final HXPrivacyConfig configVar = privacyConfig;
            //2、第一个参数是应用的上下文，第二个参数是我们给每个应用分配的独立的应用id
            //Octopus 提供了默认的权限控制，可通过OctopusAdSdkController进行配置，达到隐私策略的目的
            Octopus.init(SdkManager.getInstance().getAppContext(), appId, new OctopusAdSdkController() {
                /**
                 * 获取 IMEI 号
                 */
                @Override
                public String getImei() {
                    if (configVar != null) {
                        String devImei = configVar.getDevImei();
                        if (!TextUtils.isEmpty(devImei)) {
                            return devImei;
                        }
                    }
                    return super.getImei();
                }

                @Override
                public String getOaid() {
                    if (configVar != null) {
                        String devOaid = configVar.getDevOaid();
                        if (!TextUtils.isEmpty(devOaid)) {
                            return devOaid;
                        }
                    }
                    return super.getOaid();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    // Only an explicit false from the config forces false; otherwise the SDK's
                    // default decides.
                    if (configVar != null && !configVar.canUsePhoneState()) {
                        return false;
                    }
                    return super.isCanUsePhoneState();
                }

            });

            // 可选的，设置下载类广告下载时打开应用落地页
            Octopus.setIsDownloadDirect(false);
            //设置广告请求的超时时间，单位: 毫秒
            Octopus.setTimeout(5000);
            //隐私配置中个性化状态为 1 时，限制个性化广告
            if (privacyConfig != null && privacyConfig.getPersonalizedState() == 1) {
                Octopus.setLimitPersonalAds(true);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        initialized = true;
    }
}
