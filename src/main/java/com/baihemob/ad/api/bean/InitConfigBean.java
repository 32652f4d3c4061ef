/*
 * Builds the init config from the data object: platform and position entries in array order, plus
 * an optional expand string.
 */
package com.baihemob.ad.api.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The server's init config: platforms, positions and the expand value. */
public class InitConfigBean {
    public final List<PlatformInfoBean> platforms = new ArrayList<>();
    public final List<PosInfoBean> positions = new ArrayList<>();
    public final String expand;

    public InitConfigBean(JSONObject json) {
        JSONArray platformArray = json.optJSONArray("platforms");
        // A missing array leaves the list empty, because the null check in the loop condition runs
        // before length is called.
        for (int i = 0; platformArray != null && i < platformArray.length(); i++) {
            platforms.add(new PlatformInfoBean(platformArray.optJSONObject(i)));
        }
        JSONArray positionArray = json.optJSONArray("positions");
        for (int i = 0; positionArray != null && i < positionArray.length(); i++) {
            positions.add(new PosInfoBean(positionArray.optJSONObject(i)));
        }
        // expand is null, not an empty string, when the key is absent.
        expand = json.optString("expand", null);
    }
}
