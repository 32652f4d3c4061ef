/*
 * Holds the SDK's server URLs and error-code messages as static state shared by all callers.
 * Static initializers fill the error table and set a default baseUrl. initUrls, given a non-empty
 * server URL, builds the infoConfig, notice and keenValue URLs by appending a path and the SDK app
 * id, then starts two ApiManager requests with that id. Until initUrls runs with a non-empty url,
 * infoConfigUrl, noticeUrl and keenValueUrl stay null.
 */
package ad.core;

import android.text.TextUtils;

import com.baihemob.ad.AdSdk;
import com.baihemob.ad.api.ApiManager;

import java.util.HashMap;

/**
 * http 相关参数
 */
public abstract class AdConfig {
    public static String noticeUrl;
    public static String infoConfigUrl;
    public static String baseUrl;
    public static String keenValueUrl;
    public static HashMap errorMessages = new HashMap();

    public static String getKeenValueUrl() {
        return keenValueUrl;
    }


    /**
     * 返回错误对应的信息
     */
    public static HashMap getErrorMessages() {
        return errorMessages;
    }

    /**
     * 返回 infoConfig 的 url
     */
    public static String getInfoConfigUrl() {
        return infoConfigUrl;
    }


    /**
     * 返回 http 请求的基础 url
     */
    public static String getBaseUrl() {
        return baseUrl;
    }

    static {
        errorMessages.put("10001", "初始化接口失败或者返回为空");
        errorMessages.put("10004", "请求广告时，初始化未完成");
        errorMessages.put("10002", "没有添加 wx appid");
        errorMessages.put("10003", "没有调用初始化方法，或者没有传入 appId");
        errorMessages.put("10005", "");
        errorMessages.put("20001", "用户使用的posid，与 初始化接口返回的配置不匹配");
        errorMessages.put("20002", "图片素材错误，不能正常加载");
        errorMessages.put("20003", "没有匹配到广告渠道");


    }

    static {
        baseUrl = "https://ad.adserver.example";
    }

    /**
     * 传入 配置的baseUrl, 如果为空则 使用默认  如果内容不为空 格式化 url
     */
    public static void initUrls(String url) {
        // A null or empty url changes nothing, so baseUrl keeps its default and the other URLs
        // stay null.
        if (!(TextUtils.isEmpty(url))) {
            String appId = AdSdk.getInstance().getAppId();
            if (!(url.endsWith("/"))) {
                infoConfigUrl = url + "/infoConfig/" + appId;
                noticeUrl = url + "/notice/" + appId;
                // For a url containing "ad.oldhost", keenValue and baseUrl switch to the default
                // host, while infoConfig and notice still use the passed url.
                if (url.contains("ad.oldhost")) {
                    keenValueUrl = "https://ad.adserver.example" + "/keenValue/" + appId;
                } else {
                    keenValueUrl = url + "/keenValue/" + appId;
                }
            } else {
                infoConfigUrl = url + "infoConfig/" + appId;
                noticeUrl = url + "notice/" + appId;
                if (url.contains("ad.oldhost")) {
                    keenValueUrl = "https://ad.adserver.example" + "/keenValue/" + appId;
                } else {
                    keenValueUrl = url + "keenValue/" + appId;
                }
            }
            if (url.contains("ad.oldhost")) {
                baseUrl = "https://ad.adserver.example";
            } else {
                baseUrl = url;
            }
            // Both requests are made only after every URL field above has been assigned.
            ApiManager.requestFile(appId);
            ApiManager.getFInfo(appId);
        }
    }

    public static String getNoticeUrl() {
        return noticeUrl;
    }
}
