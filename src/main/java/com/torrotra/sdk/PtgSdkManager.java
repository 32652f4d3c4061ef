/*
 * Keeps a process-wide singleton that initializes the Ptg ad SDK and relays bidding results to
 * loaded ads. init builds a PtgSDKConfig from the media ID, the secret, an optional logo drawable
 * and the shared HXInitConfig, whose privacy settings override the permission and device-value
 * callbacks of a PtgCustomController. notifyWin and notifyLoss take a loaded PtgAd together with
 * the result map that adapters receive in reportWin and reportLoss.
 */
package com.torrotra.sdk;

import android.text.TextUtils;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;
import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;
import com.ptg.adsdk.lib.interf.PtgAd;
import com.ptg.adsdk.lib.interf.PtgCustomController;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdLocation;

import java.util.List;
import java.util.Map;

/**
 * Ptg 广告 SDK 管理类
 */
public class PtgSdkManager {

    /**
     * Created on the first getInstance call, with a second null check inside the class lock so
     * concurrent first callers build one instance.
     */
    public static PtgSdkManager instance;
    /**
     * 是否已初始化
     */
    public boolean initialized = false;

    /**
     * 获取实例
     */
    public static PtgSdkManager getInstance() {
        if (instance == null) {
            synchronized (PtgSdkManager.class) {
                if (instance == null) {
                    instance = new PtgSdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * SDK 是否可用（依赖是否导入）
     */
    public boolean isSdkAvailable() {
        // The test is only whether the PtgAdSdk class can be found, not whether init has run.
        if (!ClassChecker.isClassAvailable("com.ptg.adsdk.lib.PtgAdSdk")) {
            return false;
        }
        return true;
    }

    /**
     * 初始化 Ptg SDK（幂等）
     *
     * @param mediaId      媒体 ID
     * @param mediaSecret  媒体密钥
     */
    public void init(String mediaId, String mediaSecret) {
        // After the first call this returns at once. The flag is set after the attempt even when
        // PtgAdSdk.init throws, so later calls make no second attempt.
        if (initialized) {
            return;
        }
        try {
            PtgSDKConfig sdkConfig = buildConfig(mediaId, mediaSecret);
            // Uses SdkManager's application context, not any adapter's context.
            PtgAdSdk.init(SdkManager.getInstance().getAppContext(), sdkConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initialized = true;
    }


    public final PtgSDKConfig buildConfig(String mediaId, String mediaSecret) {
        HXInitConfig initConfig = SdkManager.getInstance().getInitConfig();
        PtgSDKConfig.Builder builder = new PtgSDKConfig.Builder();
        builder.setMediaId(mediaId);
        builder.setMediaSecret(mediaSecret);

        // The logo is looked up by resource name; an id of 0 is treated as absent, so the SDK logo
        // is left unset.
        int icon = ResourceUtils.getDrawableId(SdkManager.getInstance().getAppContext(), SdkConstants.ICON_LOGO_ROUND);
        if (icon != 0) {
            builder.setSdkLogo(icon);
        }
        // Without an init config only the credentials and the logo are set, with no debug flag and
        // no custom controller.
        if (initConfig != null) {
            final HXPrivacyConfig privacyConfig = initConfig.getPrivacyConfig();
            if (initConfig.isOpenDebug()) {
                builder.setDebug(true);
            }
            // Permission callbacks return false when the matching privacy switch is off and
            // otherwise defer to the base controller; value callbacks return the app-supplied
            // value when it is present and otherwise the base default. privacyConfig may be null,
            // in which case every method defers to super.
            PtgCustomController controller = new PtgCustomController() {
                @Override
                public boolean isAllowSDKObtainLocation() {
                    if (privacyConfig != null && !privacyConfig.canUseLocation()) {
                        return false;
                    }
                    return super.isAllowSDKObtainLocation();
                }

                @Override
                public AdLocation getMediaLocation() {
                    // A configured GeoLocation is copied into a new AdLocation with its latitude
                    // and longitude; without one the base location is used.
                    if (privacyConfig != null) {
                        GeoLocation location = privacyConfig.getLocation();
                        if (location != null) {
                            AdLocation adLocation = new AdLocation();
                            adLocation.setLatitude(location.getLatitude());
                            adLocation.setLongitude(location.getLongitude());
                            return adLocation;
                        }
                    }
                    return super.getMediaLocation();
                }

                @Override
                public boolean isAllowSDKObtainPhoneInfo() {
                    if (privacyConfig != null && !privacyConfig.canUsePhoneState()) {
                        return false;
                    }
                    return super.isAllowSDKObtainPhoneInfo();
                }

                @Override
                public String getMediaDeviceImei() {
                    if (privacyConfig != null) {
                        String imei = privacyConfig.getDevImei();
                        if (!TextUtils.isEmpty(imei)) {
                            return imei;
                        }
                    }
                    return super.getMediaDeviceImei();
                }

                @Override
                public int getPersonalizedState() {
                    // A personalized state of 0 is treated as unset and falls through to the base
                    // value; any other number is passed on unchanged, e.g. 2 returns 2.
                    if (privacyConfig != null) {
                        int personalizedState = privacyConfig.getPersonalizedState();
                        if (personalizedState != 0) {
                            return personalizedState;
                        }
                    }
                    return super.getPersonalizedState();
                }

                @Override
                public boolean isAllowSDKObtainMacAddress() {
                    if (privacyConfig != null && !privacyConfig.canUseMacAddress()) {
                        return false;
                    }
                    return super.isAllowSDKObtainMacAddress();
                }

                @Override
                public String getMediaMacAddress() {
                    if (privacyConfig != null) {
                        String macAddress = privacyConfig.getMacAddress();
                        if (!TextUtils.isEmpty(macAddress)) {
                            return macAddress;
                        }
                    }
                    return super.getMediaMacAddress();
                }

                // IP access, installed packages, getAliBoot and getAliUpdate have no privacy
                // mapping and always use the base behaviour.
                @Override
                public boolean isAllowSDKObtainIp() {
                    return super.isAllowSDKObtainIp();
                }

                @Override
                public boolean isAllowSDKInstallList() {
                    if (privacyConfig != null && !privacyConfig.canUseAppList()) {
                        return false;
                    }
                    return super.isAllowSDKInstallList();
                }

                @Override
                public List<String> getMediaInstalledPackages() {
                    return super.getMediaInstalledPackages();
                }

                @Override
                public boolean getProgrammaticRecommendState() {
                    // Only a state of exactly 1 forces true; any other value, including 0, defers
                    // to the base result rather than forcing false.
                    if (privacyConfig != null) {
                        int programmaticRecommendState = privacyConfig.getProgrammaticRecommendState();
                        if (programmaticRecommendState == 1) {
                            return true;
                        }
                    }
                    return super.getProgrammaticRecommendState();
                }

                @Override
                public boolean isAllowSDKObtainWriteExternal() {
                    if (privacyConfig != null && !privacyConfig.canUseWriteExternal()) {
                        return false;
                    }
                    return super.isAllowSDKObtainWriteExternal();
                }

                @Override
                public boolean isAllowSDKObtainWifiState() {
                    if (privacyConfig != null && !privacyConfig.canUseWifiState()) {
                        return false;
                    }
                    return super.isAllowSDKObtainWifiState();
                }

                @Override
                public boolean isAllowSDKObtainOaId() {
                    if (privacyConfig != null && !privacyConfig.canUseOaid()) {
                        return false;
                    }
                    return super.isAllowSDKObtainOaId();
                }

                @Override
                public String getMediaDeviceOaId() {
                    if (privacyConfig != null) {
                        String oaid = privacyConfig.getDevOaid();
                        if (!TextUtils.isEmpty(oaid)) {
                            return oaid;
                        }
                    }
                    return super.getMediaDeviceOaId();
                }

                @Override
                public boolean isAllowSDKObtainAndroidId() {
                    if (privacyConfig != null && !privacyConfig.canUseAndroidId()) {
                        return false;
                    }
                    return super.isAllowSDKObtainAndroidId();
                }

                @Override
                public String getMediaAndroidId() {
                    if (privacyConfig != null) {
                        String androidId = privacyConfig.getAndroidId();
                        if (!TextUtils.isEmpty(androidId)) {
                            return androidId;
                        }
                    }
                    return super.getMediaAndroidId();
                }

                @Override
                public String getAliBoot() {
                    return super.getAliBoot();
                }

                @Override
                public String getAliUpdate() {
                    return super.getAliUpdate();
                }


            };
            // The controller is installed only when an init config exists.
            builder.setPtgCustomController(controller);
        }
        return builder.build();
    }


    /**
     * Sends a win only when the map has winPrice, e.g. a winPrice of 500 calls notifyBidWin(500,
     * 499). The value must be an Integer for the int cast, a missing ad or map does nothing, and
     * any Throwable, including a failed cast, is printed and swallowed.
     */
    public void notifyWin(PtgAd ptgInterstitialAd, Map<String, Object> data) {
        try {
            if (ptgInterstitialAd == null || data == null) {
                return;
            }
            if (data.containsKey("winPrice")) {
                int winPrice = (int) data.get("winPrice");
                ptgInterstitialAd.notifyBidWin(winPrice, winPrice - 1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void notifyLoss(PtgAd ptgInterstitialAd, Map<String, Object> data) {
        if (ptgInterstitialAd == null || data == null) {
            return;
        }
        try {

            // A lossReason of 1 maps to loss code "1002" and 2 to "1003", while other values leave
            // the code unset. winPrice is copied when present, and every report carries the fixed
            // winner id "904".
            AdBidLossReason reason = new AdBidLossReason();
            if (data.containsKey("lossReason")) {
                int lossReason = (int) data.get("lossReason");
                switch (lossReason) {
                    case 1:
                        reason.setLossCode("1002");
                        break;
                    case 2:
                        reason.setLossCode("1003");
                        break;
                }
            }
            if (data.containsKey("winPrice")) {
                reason.setWinPrice((int) data.get("winPrice"));
            }
            reason.setWinAdnId("904");
            ptgInterstitialAd.notifyBidLoss(reason);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
