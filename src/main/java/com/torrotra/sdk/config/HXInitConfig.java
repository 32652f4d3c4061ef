package com.torrotra.sdk.config;

/**
 * What the app gives the SDK at init: its app id, the WeChat app id, debug and the privacy config.
 */
public class HXInitConfig {
    /**
     * The app id is fixed at construction. The other settings are optional and chained through the
     * setters.
     */
    private final String appId;
    private String wxAppId;
    private boolean openDebug;
    private HXPrivacyConfig privacyConfig;

    public HXInitConfig(String appId) {
        this.appId = appId;
    }

    public HXInitConfig setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public HXInitConfig setOpenDebug(boolean openDebug) {
        this.openDebug = openDebug;
        return this;
    }

    /**
     * A null privacy config is kept as null, and nothing here fills in defaults.
     */
    public HXInitConfig setPrivacyConfig(HXPrivacyConfig privacyConfig) {
        this.privacyConfig = privacyConfig;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public boolean isOpenDebug() {
        return openDebug;
    }

    public HXPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }
}
