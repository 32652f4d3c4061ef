/*
 * Parses the server's JSON answer into its code and data object, then builds the init config from
 * that data.
 */
package com.baihemob.ad.api.bean;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's answer: {"code": 200 when ok, "msg", "data": the init config}. */
public class BaseBean {
    private final int code;
    private final JSONObject data;

    private BaseBean(int code, JSONObject data) {
        this.code = code;
        this.data = data;
    }

    public static BaseBean toBean(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // A missing code reads as -1 and a missing or non-object data as null, and both fail isOk;
        // only malformed JSON throws.
        return new BaseBean(object.optInt("code", -1), object.optJSONObject("data"));
    }

    public boolean isOk() {
        return code == 200 && data != null;
    }

    public InitConfigBean getInitConfig() {
        return new InitConfigBean(data);
    }

    public String getResultJson() {
        return data.toString();
    }
}
