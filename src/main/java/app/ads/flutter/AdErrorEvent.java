/*
 * Error event whose map adds errCode and errMsg to the base posId, adId and action keys, with the
 * action fixed to onAdError.
 */
package app.ads.flutter;

import java.util.HashMap;

public class AdErrorEvent extends AdEvent {
    public final int errCode;
    public final String errMsg;

    public AdErrorEvent(String posId, int code, String message) {
        super(posId, "onAdError");
        this.errCode = code;
        this.errMsg = message;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        map.put("errCode", errCode);
        map.put("errMsg", errMsg);
        return map;
    }

}
