/*
 * Keeps one process-wide ad configuration and answers ad-space lookups from it. The configuration
 * is parsed from a JSON string that ConfigCodec decodes, and comes from one of two places. One is
 * the string cached in PrefsStore, which isConfigValid and getAdSpace load lazily until
 * configLoaded is set. The other is a POST in requestConfig, whose success callback passes the
 * response to saveConfig. saveConfig replaces config only with a parsed result that has an appId
 * and at least one space, then stores the raw string and the current time. That stored time and
 * the config's expireTime decide validity.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly constructed manager.
     */
    public static volatile AdConfigManager instance;
    /**
     * Null until a cached or fetched configuration parses; saveConfig replaces it as a whole
     * object rather than editing it.
     */
    public AppConfig config;
    /**
     * Set only by loadCachedConfig after a non-null parse; once true, isConfigValid and getAdSpace
     * stop rereading storage.
     */
    public boolean configLoaded;
    /**
     * True from the start of requestConfig until the early return for a still-valid config or
     * until either HTTP callback runs; requestConfig returns at once while it is true.
     */
    public boolean requesting = false;

    public static AdConfigManager getInstance(){
        if(instance == null){
            synchronized (AdConfigManager.class){
                if(instance == null){
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化从本地配置加载配置镜像
     */
    public void loadCachedConfig(){
        try {
            Context appContext = SdkManager.getInstance().getAppContext();
            // PrefsStore.get returns an Object that may be null or of another type, so each case
            // below returns before parsing.
            Object saveConfigJson = PrefsStore.get(appContext, SdkConstants.KEY_CONFIG_RESULT, "lK5o116GB2qioFT6GwIubu1KDNKRbILXRLAlcaI5MPE=");
            if(saveConfigJson == null){
                return;
            }
            if(!(saveConfigJson instanceof String)){
                return;
            }
            String configJson = (String) saveConfigJson;
            if(TextUtils.isEmpty(configJson)){
                return;
            }
            // initCache is true here so an unchanged version cannot make parseConfig return null
            // while restoring from storage.
            config = parseConfig(configJson, true);
            if(config != null){
                configLoaded = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isConfigLoaded(){
        return configLoaded;
    }

    /**
     * Returns null for empty input or, when initCache is false, for an unchanged positive version;
     * otherwise returns an AppConfig, and if decoding or parsing throws, the object filled so far
     * is returned rather than null.
     */
    public final AppConfig parseConfig(String configJson, boolean initCache){
        if(TextUtils.isEmpty(configJson)){
            return null;
        }
        AppConfig newConfig = null;
        try {
            newConfig = new AppConfig();
            String jsonStr = ConfigCodec.decode(configJson);
            JSONObject cfgObj = new JSONObject(jsonStr);
            // Stays 0 when the key is missing or not positive, and a version of 0 never triggers
            // the unchanged-version shortcut.
            int newVersion = 0;
            if(cfgObj.has("version")){
                newVersion = cfgObj.optInt("version");
                if(newVersion > 0){
                    newConfig.setVersion(newVersion);
                }
            }
            int oldVersion = 0;
            if(config != null){
                oldVersion = config.getVersion();
            }
            // Example: the held config has version 5 and the server sends version 5 with initCache
            // false; the update time is refreshed, so isConfigValid counts from now, and null
            // makes saveConfig keep the current config.
            if(!initCache && newVersion > 0 && newVersion == oldVersion){
                PrefsStore.put(SdkManager.getInstance().getAppContext(), SdkConstants.KEY_CONFIG_UPDATE_TIME, System.currentTimeMillis());
                return null;
            }
            newConfig.setAppId(cfgObj.optString("appId"));
            newConfig.setExpireTime(cfgObj.optLong("expireTime"));
            if(cfgObj.has("cfgUrl")){
                String cfgUrl = cfgObj.optString("cfgUrl");
                if(!TextUtils.isEmpty(cfgUrl)){
                    newConfig.setCfgUrl(cfgUrl);
                }
            }
            // Spaces stay unset when the array is missing or empty, which makes saveConfig reject
            // the result.
            JSONArray spaceList = cfgObj.optJSONArray("spaces");
            if(spaceList != null && spaceList.length() > 0){
                List<AdInfo> spaces = new ArrayList<>();
                for(int i = 0; i < spaceList.length(); i++){
                    AdInfo adInfo = new AdInfo();
                    JSONObject adObj = spaceList.optJSONObject(i);
                    // The spaceId key becomes the AdInfo name that getAdSpace matches against.
                    adInfo.setName(adObj.optString("spaceId"));
                    adInfo.setAdType(adObj.optInt("adType"));
                    adInfo.setProfit(adObj.optInt("profit"));
                    adInfo.setBidTime(adObj.optInt("bidTime"));
                    adInfo.setIsLog(adObj.optInt("isLog"));
                    // A space with no channels keeps its items unset rather than getting an empty
                    // list.
                    JSONArray channels = adObj.optJSONArray("channels");
                    if(channels != null && channels.length() > 0){
                        List<AdChannel> adChannels = new ArrayList<>();
                        for(int j = 0; j < channels.length(); j++){
                            AdChannel adChannel = new AdChannel();
                            JSONObject channel = channels.optJSONObject(j);
                            adChannel.setChannelId(channel.optInt("channelId"));
                            adChannel.setAppId(channel.optString("appId"));
                            adChannel.setAppSecret(channel.optString("appSecret"));
                            adChannel.setSpaceId(channel.optString("spaceId"));
                            adChannel.setBidType(channel.optInt("bidType"));
                            adChannel.setEcpm(channel.optInt("ecpm"));
                            adChannels.add(adChannel);
                        }
                        adInfo.setItems(adChannels);
                    }
                    spaces.add(adInfo);
                }
                newConfig.setSpaces(spaces);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return newConfig;
    }

    /**
     * 保存配置信息
     * @param configJson 配置内容json串
     */
    public void saveConfig(String configJson){
        try {
            // initCache is false so a response carrying the version already held only refreshes
            // the timestamp.
            AppConfig newConfig = parseConfig(configJson, false);
            if(newConfig == null){
                return;
            }
            String appId = newConfig.getAppId();
            if(TextUtils.isEmpty(appId)){
                return;
            }
            List<AdInfo> spaces = newConfig.getSpaces();
            if(spaces == null || spaces.isEmpty()){
                return;
            }
            // The raw, still-encoded string is stored so loadCachedConfig can reparse it through
            // the same decode path on the next start.
            config = newConfig;
            Context appContext = SdkManager.getInstance().getAppContext();
            PrefsStore.put(appContext, SdkConstants.KEY_CONFIG_RESULT, configJson);
            PrefsStore.put(appContext, SdkConstants.KEY_CONFIG_UPDATE_TIME, System.currentTimeMillis());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验配置是否有效
     */
    public boolean isConfigValid(){
        // Example: expireTime 3600000 and a save 1800000 ms ago gives 1800000 < 3600000, so it is
        // valid; a missing expireTime of 0 makes it always invalid.
        if(!configLoaded){
            loadCachedConfig();
        }
        if(config == null){
            return false;
        }
        long expireTime = config.getExpireTime();
        // The stored Object is unboxed to long; with no stored time the default 0L makes the
        // difference the full epoch milliseconds.
        long lastUpdateTime = (long) PrefsStore.get(SdkManager.getInstance().getAppContext(), SdkConstants.KEY_CONFIG_UPDATE_TIME, 0L);
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastUpdateTime) < expireTime;
    }

    /**
     * 根据广告位标识获取广告配置
     * @param spaceId 广告位id
     */
    public AdInfo getAdSpace(String spaceId){
        // Loads the cache on first use, then returns info.clone() for the first space whose name
        // equals spaceId, or null if there is none or the input is empty.
        if(!configLoaded){
            loadCachedConfig();
        }
        if(config == null){
            return null;
        }
        if(TextUtils.isEmpty(spaceId)){
            return null;
        }
        try {
            List<AdInfo> spaces = config.getSpaces();
            if(spaces == null || spaces.isEmpty()){
                return null;
            }
            for(AdInfo info : spaces){
                // The first match wins, so a later duplicate spaceId is never returned.
                if(spaceId.equals(info.getName())){
                    return info.clone();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请求配置信息
     */
    public void requestConfig(int scene){
        try {
            if(requesting){
                return;
            }
            requesting = true;
            // No callback will come on this path, so the flag must be cleared here or later calls
            // would keep returning early.
            if(scene == 0 && isConfigValid()){
                requesting = false;
                return;
            }
            JSONObject params = new  JSONObject();
            params.put("appId", SdkManager.getInstance().getAppId());
            String configUrl = SdkConstants.CONFIG_URL;
            // Version and sdkVersion are only sent when a config is already held, and that
            // config's cfgUrl, if set, replaces the default endpoint.
            if(config != null){
                int version = config.getVersion();
                if(version > 0){
                    params.put("version", version);
                }
                String cfgUrl = config.getCfgUrl();
                if(!TextUtils.isEmpty(cfgUrl)){
                    configUrl = cfgUrl;
                }
                params.put("sdkVersion", SdkConstants.SDK_VERSION);
            }
            HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
            httpRequestUtil.postJson(configUrl, params.toString(), new ConfigCallback() {
                @Override
                public void onSuccess(String result) {
                    // The response is saved before the flag is cleared, so a new request cannot
                    // start until saving is done.
                    saveConfig(result);
                    requesting = false;
                }

                @Override
                public void onFailure(String code, String message) {
                    // On failure the held config and its timestamp are left as they were.
                    requesting = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
