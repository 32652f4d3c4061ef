/*
 * Base event that flattens a position id, an optional ad id and an action name into a string-keyed
 * map, which subclasses extend by adding their own keys.
 */
package app.ads.flutter;

import java.util.HashMap;

public class AdEvent {
    public final String posId;
    public Integer adId;
    public final String action;

    public AdEvent(String posId, String action) {
        this.posId = posId;
        this.action = action;
    }

    /**
     * Returns this so the id can be chained onto a constructor call; until then adId goes into the
     * map as null.
     */
    public AdEvent setAdId(Integer adId) {
        this.adId = adId;
        return this;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("posId", posId);
        map.put("adId", adId);
        map.put("action", action);
        return map;
    }
}
