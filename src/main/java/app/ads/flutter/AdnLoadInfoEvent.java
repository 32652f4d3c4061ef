/*
 * Event reporting per-network load results for a position, with the action fixed to onAdnLoadInfo.
 * toMap adds a loadInfo list that holds one small map per AdnLoadInfo.
 */
package app.ads.flutter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mediation.AdnLoadInfo;

public class AdnLoadInfoEvent extends AdEvent {

    public final List<AdnLoadInfo> loadInfos;

    public AdnLoadInfoEvent(String posId, List<AdnLoadInfo> loadInfos) {
        super(posId, "onAdnLoadInfo");
        this.loadInfos = loadInfos;
    }

    @Override
    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = super.toMap();
        List<HashMap<String, Object>> loadInfoList = new ArrayList<>();
        // A null list still yields an empty loadInfo list, so the key is always present and never
        // null.
        if (loadInfos != null) {
            for (AdnLoadInfo info : loadInfos) {
                HashMap<String, Object> infoMap = new HashMap<>();
                // Short keys rit, adn, code and msg hold the mediation rit, network name, error
                // code and error message.
                infoMap.put("rit", info.getMediationRit());
                infoMap.put("adn", info.getAdnName());
                infoMap.put("code", info.getErrCode());
                infoMap.put("msg", info.getErrMsg());
                loadInfoList.add(infoMap);
            }
        }
        map.put("loadInfo", loadInfoList);
        return map;
    }
}
