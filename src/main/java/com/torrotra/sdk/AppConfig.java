package com.torrotra.sdk;

import java.util.List;

/** The SDK's config from its server: version, app id, how long it holds, where to ask again, and the ad spaces. */
public class AppConfig {
    /**
     * Each field keeps its Java default, 0 or null, until its setter is called.
     */
    private int version;
    private String appId;
    private long expireTime;
    private String cfgUrl;
    /**
     * Null until setSpaces is called. getSpaces returns this same list, so changes made through it
     * change this config.
     */
    private List<AdInfo> spaces;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getCfgUrl() {
        return cfgUrl;
    }

    public void setCfgUrl(String cfgUrl) {
        this.cfgUrl = cfgUrl;
    }

    public List<AdInfo> getSpaces() {
        return spaces;
    }

    public void setSpaces(List<AdInfo> spaces) {
        this.spaces = spaces;
    }
}
