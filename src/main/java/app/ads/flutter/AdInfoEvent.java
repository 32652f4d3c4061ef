/*
 * Event that copies a mediation AdInfo's ecpm, slot, channel, sub-channel, SDK name, scenario,
 * error message, custom data and request id into the base map, under an action chosen by the
 * caller.
 */
package app.ads.flutter;

import java.util.HashMap;

import mediation.AdInfo;

public class AdInfoEvent extends AdEvent {

    public AdInfo adInfo;

    public AdInfoEvent(String posId, String action, AdInfo adInfo) {
        super(posId, action);
        this.adInfo = adInfo;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        // The getters run when toMap is called, not at construction, so the map reflects the
        // AdInfo as it is then.
        map.put("ecpm", adInfo.getEcpm());
        map.put("slotId", adInfo.getSlotId());
        map.put("channel", adInfo.getChannel());
        map.put("subChannel", adInfo.getSubChannel());
        map.put("sdkName", adInfo.getSdkName());
        map.put("scenarioId", adInfo.getScenarioId());
        map.put("errMsg", adInfo.getErrorMsg());
        map.put("customData", adInfo.getCustomData());
        map.put("requestId", adInfo.getRequestId());
        return map;
    }
}
