/*
 * Base for ad pages that load an ad through an SDK-created AdNative and report outcomes as events
 * tagged with posId to the shared AdEventDispatcher. init must come first: it stores the activity,
 * reads posId from param, creates adNative and only then calls the subclass's loadAd, so loadAd
 * can rely on those fields. Every report method goes through dispatch, which stamps showEcpmFloor
 * onto the event as its ad id when that field is set.
 */
package ads.page;

import android.app.Activity;
import android.util.Log;

import java.util.List;
import java.util.Map;

import app.ads.flutter.AdErrorEvent;
import app.ads.flutter.AdEvent;
import app.ads.flutter.AdEventDispatcher;
import app.ads.flutter.AdInfoEvent;
import app.ads.flutter.AdnLoadInfoEvent;
import mediation.AdInfo;
import mediation.AdLoadResult;
import mediation.AdnLoadInfo;
import ad.sdk.AdNative;
import ad.sdk.AdSdk;
import ad.sdk.AdSlot;
import settings.AdSettings;

public abstract class BaseAdPage {

    public static final String TAG = "BaseAdPage";

    public Activity activity;
    public AdNative adNative;
    public String posId;
    public AdSlot adConfig;
    public Integer showEcpmFloor;

    /**
     * A null result dispatches nothing; otherwise it sends an onAdEcpm event with the shown eCPM
     * info and logs each ad network load attempt at error level.
     */
    public void reportLoadResult(AdLoadResult loadAdResult) {
        if (loadAdResult != null) {
            AdInfo showEcpm = loadAdResult.getShowEcpm();
            dispatch(new AdInfoEvent(posId, "onAdEcpm", showEcpm));
            List<AdnLoadInfo> loadInfoList = loadAdResult.getAdLoadInfo();
            for (AdnLoadInfo loadInfo : loadInfoList) {
                Log.e(TAG, "rit:" + loadInfo.getMediationRit() + " adn:" + loadInfo.getAdnName()
                        + " code:" + loadInfo.getErrCode()
                        + " msg:" + loadInfo.getErrMsg());
            }
            // The per-network list is sent as one event only when the setting is on and the list
            // is not empty.
            if (AdSettings.reportAdnLoadInfo && !loadInfoList.isEmpty()) {
                dispatch(new AdnLoadInfoEvent(posId, loadInfoList));
            }
        }
    }

    public void reportError(int code, String message) {
        dispatch(new AdErrorEvent(posId, code, message));
    }

    public void reportMessage(String message) {
        dispatch(new AdEvent(posId, message));
    }

    public void dispatch(AdEvent e) {
        if (e != null) {
            // When showEcpmFloor is null, the event keeps the ad id it already had.
            if (showEcpmFloor != null) {
                e.setAdId(showEcpmFloor);
            }
        }
        AdEventDispatcher.getInstance().post(e);
    }

    public abstract void loadAd(Map<String, Object> param);

    public void init(Activity act, Map<String, Object> param) {
        activity = act;
        // A missing key leaves posId null, and a non-String value throws ClassCastException.
        posId = (String) param.get("posId");
        adNative = AdSdk.getInstance().createAdNative(act);
        loadAd(param);
    }

}
