/*
 * Holds one waterfall entry parsed from JSON; its expand value is set later instead of being read
 * from the JSON.
 */
package com.baihemob.ad.api.bean;

import org.json.JSONObject;

/** One step of a position's waterfall: the platform and its position id. */
public class PosInfoBean {
    private final String posId;
    private final String posPlatform;
    private final String thirdPosId;
    private String expand;

    public PosInfoBean(JSONObject json) {
        // optString gives an empty string for a missing field, so these three getters never return
        // null.
        posId = json.optString("posId");
        posPlatform = json.optString("posPlatform");
        thirdPosId = json.optString("thirdPosId");
    }

    public String getPosId() {
        return posId;
    }

    public String getPosPlatform() {
        return posPlatform;
    }

    public String getThirdPosId() {
        return thirdPosId;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    @Override
    public String toString() {
        // The three ids are joined with slashes; for example posId "a", platform "b" and third id
        // "c" give "a/b/c".
        return posId + "/" + posPlatform + "/" + thirdPosId;
    }
}
