package com.baihemob.ad.api.bean;

import org.json.JSONObject;

/** A configured ad platform: its type, the app's id on it and its expand value. */
public class PlatformInfoBean {
    private final String platformType;
    private final String thirdAppId;
    private final String expand;

    public PlatformInfoBean(JSONObject json) {
        // optString without a fallback gives "" for a missing key, so type and id are never null.
        platformType = json.optString("platformType");
        thirdAppId = json.optString("thirdAppId");
        // Unlike the other fields, a missing expand is null.
        expand = json.optString("expand", null);
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getThirdAppId() {
        return thirdAppId;
    }

    public String getExpand() {
        return expand;
    }
}
