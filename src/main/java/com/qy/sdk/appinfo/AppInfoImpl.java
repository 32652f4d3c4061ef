/*
 * Holds descriptive metadata about an application and hands it out through the AppInfo getters,
 * each of which returns one public field unchanged. Version, package size, the three page
 * addresses and the permission list have defaults, while name, author and description start empty.
 * The permission set is kept twice as JSON text. The bracketed array string backs
 * getPermissionsJson by default, and the bracketless entry list is parsed on demand by
 * buildPermissionArray. No call order is required, since fields may be assigned at any time and
 * the getters report the latest value.
 */
package com.qy.sdk.appinfo;

import com.qy.sdk.core.api.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Static application information: name, version, size, permissions and privacy pages.
 **/
public class AppInfoImpl implements AppInfo {

    /**
     * Has no initializer, so it is null until a caller assigns it, and getAppName returns that
     * null unchanged.
     */
    public String appName;
    /**
     * Also starts null, and nothing in this class derives it from descriptionUrl or any other
     * field.
     */
    public String appDescription;
    /**
     * Starts null like appName; getAuthorName returns it directly with no fallback.
     */
    public String authorName;//the app author name
    /**
     * Default version string; because the field is public and not final, any assignment replaces
     * it and the next getVersionName call returns the new value.
     */
    public String versionName = "3.2.1";
    /**
     * Evaluated in int arithmetic as 30 × 1024 = 30,720, then × 1000 = 30,720,000, and only then
     * widened to long, so a replacement expression built from int factors must stay at or below
     * 2,147,483,647 or it wraps before widening.
     */
    public long packageSize = 30 * 1024 * 1000;
    /**
     * Plain string returned by getPermissionsUrl; no code here checks or fetches it.
     */
    public String permissionsUrl = "https://appinfo.gdt.qq.com/permissions?app_id=YOUR_APP_ID";
    /**
     * Reads a static field declared further down, which works because static initializers finish
     * when the class is initialized, before any instance field initializer runs. Each new instance
     * copies the reference held at construction time, so reassigning permissionArrayJson later
     * affects only objects created afterwards.
     */
    public String permissionsJson = AppInfoImpl.permissionArrayJson;
    /**
     * privacyUrl and descriptionUrl start with the same default string, and changing one leaves
     * the other as it was.
     */
    public String privacyUrl = "https://privacy.tencent.com/";
    /**
     * Returned by getDescriptionUrl; set it separately from privacyUrl when the two pages should
     * differ.
     */
    public String descriptionUrl = "https://privacy.tencent.com/";


    // Permission entries without the enclosing brackets.
    public static String permissionListJson = "{\"permission\":\"android.permission.ACCESS_COARSE_LOCATION\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u83b7\u53d6\u60a8\u7684\u5927\u81f4\u4f4d\u7f6e\u4fe1\u606f\uff0c\u8fd9\u7c7b\u4f4d\u6e90\u4fe1\u606f\u6765\u81ea\u4e8e\u4f7f\u7528\u7f51\u7edc\u4f4d\u7f6e\u4fe1\u606f\u6e90(\u4f8b\u5982\u57fa\u7ad9\u548cWLAN)\u7684\u4f4d\u7f6e\u4fe1\u606f\u670d\u52a1\u3002\u60a8\u5fc5\u987b\u5728\u8bbe\u5907\u4e0a\u5f00\u542f\u8fd9\u4e9b\u4f4d\u7f6e\u4fe1\u606f\u670d\u52a1\uff0c\u5e94\u7528\u624d\u80fd\u83b7\u5f97\u4f4d\u7f6e\u4fe1\u606f\u3002\u5e94\u7528\u4f1a\u4f7f\u7528\u6b64\u7c7b\u670d\u52a1\u786e\u5b9a\u60a8\u7684\u5927\u6982\u4f4d\u7f6e\u3002\",\"level\":1,\"title\":\"\u5927\u81f4\u4f4d\u7f6e(\u57fa\u4e8e\u7f51\u7edc)\"},{\"permission\":\"android.permission.ACCESS_FINE_LOCATION\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u901a\u8fc7\u5168\u7403\u5b9a\u4f4d\u7cfb\u7edf(GPS)\u6216\u7f51\u7edc\u4f4d\u7f6e\u4fe1\u606f\u6e90(\u4f8b\u5982\u57fa\u7ad9\u548cWLAN)\u83b7\u53d6\u60a8\u7684\u7cbe\u786e\u4f4d\u7f6e\u4fe1\u606f\uff0c\u60a8\u5fc5\u987b\u5728\u8bbe\u5907\u4e0a\u5f00\u542f\u8fd9\u4e9b\u4f4d\u7f6e\u4fe1\u606f\u670d\u52a1\uff0c\u5e94\u7528\u624d\u80fd\u83b7\u5f97\u4f4d\u7f6e\u4fe1\u606f\u3002\u5e94\u7528\u4f1a\u4f7f\u7528\u6b64\u7c7b\u670d\u52a1\u786e\u5b9a\u60a8\u7684\u4f4d\u7f6e\uff0c\u8fd9\u53ef\u80fd\u4f1a\u6d88\u8017\u66f4\u591a\u7535\u91cf\u3002\",\"level\":1,\"title\":\"\u7cbe\u786e\u4f4d\u7f6e(\u57fa\u4e8eGPS\u548c\u7f51\u7edc)\"},{\"permission\":\"android.permission.ACCESS_NETWORK_STATE\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u67e5\u770b\u7f51\u7edc\u8fde\u63a5\u7684\u76f8\u5173\u4fe1\u606f\uff0c\u4f8b\u5982\u5b58\u5728\u548c\u8fde\u63a5\u7684\u7f51\u7edc\u3002\",\"level\":0,\"title\":\"\u67e5\u770b\u7f51\u7edc\u8fde\u63a5\u3002\"},{\"permission\":\"android.permission.ACCESS_WIFI_STATE\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u67e5\u770bWLAN\u7f51\u7edc\u7684\u76f8\u5173\u4fe1\u606f\u3002\u4f8b\u5982\u662f\u5426\u542f\u7528\u4e86WLAN\u4ee5\u53ca\u8fde\u63a5\u7684WLAN\u8bbe\u5907\u7684\u540d\u79f0\u3002\",\"level\":0,\"title\":\"\u67e5\u770bWLAN\u8fde\u63a5\"},{\"permission\":\"android.permission.BLUETOOTH\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u67e5\u770b\u624b\u673a\u4e0a\u7684\u84dd\u7259\u914d\u7f6e\uff0c\u4ee5\u53ca\u5efa\u7acb\u548c\u63a5\u53d7\u4e0e\u914d\u5bf9\u8bbe\u5907\u7684\u8fde\u63a5\u3002\",\"level\":0,\"title\":\"\u4e0e\u84dd\u7259\u8bbe\u5907\u914d\u5bf9\u3002\"},{\"permission\":\"android.permission.CAMERA\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u4f7f\u7528\u76f8\u673a\u62cd\u6444\u7167\u7247\u548c\u89c6\u9891\u3002\u6b64\u6743\u9650\u53ef\u8ba9\u8be5\u5e94\u7528\u968f\u65f6\u4f7f\u7528\u76f8\u673a\uff0c\u800c\u65e0\u9700\u60a8\u7684\u786e\u8ba4\u3002\",\"level\":0,\"title\":\"\u62cd\u6444\u7167\u7247\u548c\u89c6\u9891\"},{\"permission\":\"android.permission.CHANGE_NETWORK_STATE\",\"desc\":\"\u5141\u8bb8\u5e94\u7528\u7a0b\u5e8f\u66f4\u6539\u7f51\u7edc\u8fde\u63a5\u72b6\u6001\u3002\",\"level\":0,\"title\":\"\u66f4\u6539\u7f51\u7edc\u8fde\u63a5\u72b6\u6001\u3002\"},{\"permission\":\"android.permission.CHANGE_WIFI_STATE\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u4e0e WLAN \u63a5\u5165\u70b9\u5efa\u7acb\u548c\u65ad\u5f00\u8fde\u63a5\uff0c\u4ee5\u53ca\u66f4\u6539WLAN\u7f51\u7edc\u7684\u8bbe\u5907\u914d\u7f6e\u3002\",\"level\":0,\"title\":\"\u8fde\u63a5WLAN\u7f51\u7edc\u548c\u65ad\u5f00\u8fde\u63a5\u3002\"},{\"permission\":\"android.permission.INTERNET\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u521b\u5efa\u7f51\u7edc\u5957\u63a5\u5b57\u548c\u4f7f\u7528\u81ea\u5b9a\u4e49\u7f51\u7edc\u534f\u8bae\u3002\u6d4f\u89c8\u5668\u548c\u5176\u4ed6\u67d0\u4e9b\u5e94\u7528\u63d0\u4f9b\u4e86\u5411\u4e92\u8054\u7f51\u53d1\u9001\u6570\u636e\u7684\u9014\u5f84\uff0c\u56e0\u6b64\u5e94\u7528\u65e0\u9700\u8be5\u6743\u9650\u5373\u53ef\u5411\u4e92\u8054\u7f51\u53d1\u9001\u6570\u636e\u3002\",\"level\":1,\"title\":\"\u5b8c\u5168\u7684\u7f51\u7edc\u8bbf\u95ee\u6743\u9650\"},{\"permission\":\"android.permission.QUERY_ALL_PACKAGES\",\"desc\":\"\u5141\u8bb8\u67e5\u8be2\u8bbe\u5907\u4e0a\u7684\u4efb\u4f55\u5e94\u7528\u7a0b\u5e8f\u3002\",\"level\":1,\"title\":\"\u67e5\u770b\u8bbe\u5907\u4e0a\u6240\u6709\u5e94\u7528\"},{\"permission\":\"android.permission.READ_EXTERNAL_STORAGE\",\"desc\":\"\u5141\u8bb8\u5e94\u7528\u7a0b\u5e8f\u4ece\u5916\u90e8\u5b58\u50a8\u8bfb\u53d6\u6570\u636e\u3002\",\"level\":0,\"title\":\"\u8bfb\u53d6\u60a8\u7684USB\u5b58\u50a8\u8bbe\u5907\u4e2d\u7684\u5185\u5bb9\"},{\"permission\":\"android.permission.READ_PHONE_STATE\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u8bbf\u95ee\u8bbe\u5907\u7684\u7535\u8bdd\u529f\u80fd\uff0c\u6b64\u6743\u9650\u53ef\u4ee5\u8ba9\u5e94\u7528\u786e\u5b9a\u672c\u673a\u53f7\u7801\u548c\u8bbe\u5907ID\u3001\u662f\u5426\u6b63\u5904\u4e8e\u901a\u8bdd\u72b6\u6001\u4ee5\u53ca\u62e8\u6253\u7684\u53f7\u7801\u3002\",\"level\":1,\"title\":\"\u8bfb\u53d6\u624b\u673a\u72b6\u6001\u548c\u8eab\u4efd\"},{\"permission\":\"android.permission.REQUEST_INSTALL_PACKAGES\",\"desc\":\"\u5141\u8bb8\u5e94\u7528\u7a0b\u5e8f\u8bf7\u6c42\u5b89\u88c5\u8f6f\u4ef6\u5305\u3002\",\"level\":0,\"title\":\"\u5b89\u88c5\u8f6f\u4ef6\"},{\"permission\":\"android.permission.VIBRATE\",\"desc\":\"\u5141\u8bb8\u4f7f\u95ee\u632f\u52a8\u5668\u3002\",\"level\":0,\"title\":\"\u63a7\u5236\u632f\u52a8\"},{\"permission\":\"android.permission.WAKE_LOCK\",\"desc\":\"\u5141\u8bb8\u5e94\u7528\u963b\u6b62\u624b\u673a\u8fdb\u5165\u4f11\u7720\u72b6\u6001\u3002\",\"level\":0,\"title\":\"\u9632\u6b62\u624b\u673a\u4f11\u7720\"},{\"permission\":\"android.permission.WRITE_EXTERNAL_STORAGE\",\"desc\":\"\u5141\u8bb8\u5e94\u7528\u7a0b\u5e8f\u8bfb\u53d6/\u5199\u5165\u5916\u90e8\u5b58\u50a8\u3002\",\"level\":0,\"title\":\"\u4fee\u6539\u6216\u5220\u9664\u60a8\u7684USB\u5b58\u50a8\u8bbe\u5907\u4e2d\u7684\u5185\u5bb9\"}";

    // The same permission entries as a JSON array.
    public static String permissionArrayJson = "[{\"permission\":\"android.permission.ACCESS_COARSE_LOCATION\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u83b7\u53d6\u60a8\u7684\u5927\u81f4\u4f4d\u7f6e\u4fe1\u606f\uff0c\u8fd9\u7c7b\u4f4d\u6e90\u4fe1\u606f\u6765\u81ea\u4e8e\u4f7f\u7528\u7f51\u7edc\u4f4d\u7f6e\u4fe1\u606f\u6e90(\u4f8b\u5982\u57fa\u7ad9\u548cWLAN)\u7684\u4f4d\u7f6e\u4fe1\u606f\u670d\u52a1\u3002\u60a8\u5fc5\u987b\u5728\u8bbe\u5907\u4e0a\u5f00\u542f\u8fd9\u4e9b\u4f4d\u7f6e\u4fe1\u606f\u670d\u52a1\uff0c\u5e94\u7528\u624d\u80fd\u83b7\u5f97\u4f4d\u7f6e\u4fe1\u606f\u3002\u5e94\u7528\u4f1a\u4f7f\u7528\u6b64\u7c7b\u670d\u52a1\u786e\u5b9a\u60a8\u7684\u5927\u6982\u4f4d\u7f6e\u3002\",\"level\":1,\"title\":\"\u5927\u81f4\u4f4d\u7f6e(\u57fa\u4e8e\u7f51\u7edc)\"},{\"permission\":\"android.permission.ACCESS_FINE_LOCATION\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u901a\u8fc7\u5168\u7403\u5b9a\u4f4d\u7cfb\u7edf(GPS)\u6216\u7f51\u7edc\u4f4d\u7f6e\u4fe1\u606f\u6e90(\u4f8b\u5982\u57fa\u7ad9\u548cWLAN)\u83b7\u53d6\u60a8\u7684\u7cbe\u786e\u4f4d\u7f6e\u4fe1\u606f\uff0c\u60a8\u5fc5\u987b\u5728\u8bbe\u5907\u4e0a\u5f00\u542f\u8fd9\u4e9b\u4f4d\u7f6e\u4fe1\u606f\u670d\u52a1\uff0c\u5e94\u7528\u624d\u80fd\u83b7\u5f97\u4f4d\u7f6e\u4fe1\u606f\u3002\u5e94\u7528\u4f1a\u4f7f\u7528\u6b64\u7c7b\u670d\u52a1\u786e\u5b9a\u60a8\u7684\u4f4d\u7f6e\uff0c\u8fd9\u53ef\u80fd\u4f1a\u6d88\u8017\u66f4\u591a\u7535\u91cf\u3002\",\"level\":1,\"title\":\"\u7cbe\u786e\u4f4d\u7f6e(\u57fa\u4e8eGPS\u548c\u7f51\u7edc)\"},{\"permission\":\"android.permission.ACCESS_NETWORK_STATE\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u67e5\u770b\u7f51\u7edc\u8fde\u63a5\u7684\u76f8\u5173\u4fe1\u606f\uff0c\u4f8b\u5982\u5b58\u5728\u548c\u8fde\u63a5\u7684\u7f51\u7edc\u3002\",\"level\":0,\"title\":\"\u67e5\u770b\u7f51\u7edc\u8fde\u63a5\u3002\"},{\"permission\":\"android.permission.ACCESS_WIFI_STATE\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u67e5\u770bWLAN\u7f51\u7edc\u7684\u76f8\u5173\u4fe1\u606f\u3002\u4f8b\u5982\u662f\u5426\u542f\u7528\u4e86WLAN\u4ee5\u53ca\u8fde\u63a5\u7684WLAN\u8bbe\u5907\u7684\u540d\u79f0\u3002\",\"level\":0,\"title\":\"\u67e5\u770bWLAN\u8fde\u63a5\"},{\"permission\":\"android.permission.BLUETOOTH\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u67e5\u770b\u624b\u673a\u4e0a\u7684\u84dd\u7259\u914d\u7f6e\uff0c\u4ee5\u53ca\u5efa\u7acb\u548c\u63a5\u53d7\u4e0e\u914d\u5bf9\u8bbe\u5907\u7684\u8fde\u63a5\u3002\",\"level\":0,\"title\":\"\u4e0e\u84dd\u7259\u8bbe\u5907\u914d\u5bf9\u3002\"},{\"permission\":\"android.permission.CAMERA\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u4f7f\u7528\u76f8\u673a\u62cd\u6444\u7167\u7247\u548c\u89c6\u9891\u3002\u6b64\u6743\u9650\u53ef\u8ba9\u8be5\u5e94\u7528\u968f\u65f6\u4f7f\u7528\u76f8\u673a\uff0c\u800c\u65e0\u9700\u60a8\u7684\u786e\u8ba4\u3002\",\"level\":0,\"title\":\"\u62cd\u6444\u7167\u7247\u548c\u89c6\u9891\"},{\"permission\":\"android.permission.CHANGE_NETWORK_STATE\",\"desc\":\"\u5141\u8bb8\u5e94\u7528\u7a0b\u5e8f\u66f4\u6539\u7f51\u7edc\u8fde\u63a5\u72b6\u6001\u3002\",\"level\":0,\"title\":\"\u66f4\u6539\u7f51\u7edc\u8fde\u63a5\u72b6\u6001\u3002\"},{\"permission\":\"android.permission.CHANGE_WIFI_STATE\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u4e0e WLAN \u63a5\u5165\u70b9\u5efa\u7acb\u548c\u65ad\u5f00\u8fde\u63a5\uff0c\u4ee5\u53ca\u66f4\u6539WLAN\u7f51\u7edc\u7684\u8bbe\u5907\u914d\u7f6e\u3002\",\"level\":0,\"title\":\"\u8fde\u63a5WLAN\u7f51\u7edc\u548c\u65ad\u5f00\u8fde\u63a5\u3002\"},{\"permission\":\"android.permission.INTERNET\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u521b\u5efa\u7f51\u7edc\u5957\u63a5\u5b57\u548c\u4f7f\u7528\u81ea\u5b9a\u4e49\u7f51\u7edc\u534f\u8bae\u3002\u6d4f\u89c8\u5668\u548c\u5176\u4ed6\u67d0\u4e9b\u5e94\u7528\u63d0\u4f9b\u4e86\u5411\u4e92\u8054\u7f51\u53d1\u9001\u6570\u636e\u7684\u9014\u5f84\uff0c\u56e0\u6b64\u5e94\u7528\u65e0\u9700\u8be5\u6743\u9650\u5373\u53ef\u5411\u4e92\u8054\u7f51\u53d1\u9001\u6570\u636e\u3002\",\"level\":1,\"title\":\"\u5b8c\u5168\u7684\u7f51\u7edc\u8bbf\u95ee\u6743\u9650\"},{\"permission\":\"android.permission.QUERY_ALL_PACKAGES\",\"desc\":\"\u5141\u8bb8\u67e5\u8be2\u8bbe\u5907\u4e0a\u7684\u4efb\u4f55\u5e94\u7528\u7a0b\u5e8f\u3002\",\"level\":1,\"title\":\"\u67e5\u770b\u8bbe\u5907\u4e0a\u6240\u6709\u5e94\u7528\"},{\"permission\":\"android.permission.READ_EXTERNAL_STORAGE\",\"desc\":\"\u5141\u8bb8\u5e94\u7528\u7a0b\u5e8f\u4ece\u5916\u90e8\u5b58\u50a8\u8bfb\u53d6\u6570\u636e\u3002\",\"level\":0,\"title\":\"\u8bfb\u53d6\u60a8\u7684USB\u5b58\u50a8\u8bbe\u5907\u4e2d\u7684\u5185\u5bb9\"},{\"permission\":\"android.permission.READ_PHONE_STATE\",\"desc\":\"\u5141\u8bb8\u8be5\u5e94\u7528\u8bbf\u95ee\u8bbe\u5907\u7684\u7535\u8bdd\u529f\u80fd\uff0c\u6b64\u6743\u9650\u53ef\u4ee5\u8ba9\u5e94\u7528\u786e\u5b9a\u672c\u673a\u53f7\u7801\u548c\u8bbe\u5907ID\u3001\u662f\u5426\u6b63\u5904\u4e8e\u901a\u8bdd\u72b6\u6001\u4ee5\u53ca\u62e8\u6253\u7684\u53f7\u7801\u3002\",\"level\":1,\"title\":\"\u8bfb\u53d6\u624b\u673a\u72b6\u6001\u548c\u8eab\u4efd\"},{\"permission\":\"android.permission.REQUEST_INSTALL_PACKAGES\",\"desc\":\"\u5141\u8bb8\u5e94\u7528\u7a0b\u5e8f\u8bf7\u6c42\u5b89\u88c5\u8f6f\u4ef6\u5305\u3002\",\"level\":0,\"title\":\"\u5b89\u88c5\u8f6f\u4ef6\"},{\"permission\":\"android.permission.VIBRATE\",\"desc\":\"\u5141\u8bb8\u4f7f\u95ee\u632f\u52a8\u5668\u3002\",\"level\":0,\"title\":\"\u63a7\u5236\u632f\u52a8\"},{\"permission\":\"android.permission.WAKE_LOCK\",\"desc\":\"\u5141\u8bb8\u5e94\u7528\u963b\u6b62\u624b\u673a\u8fdb\u5165\u4f11\u7720\u72b6\u6001\u3002\",\"level\":0,\"title\":\"\u9632\u6b62\u624b\u673a\u4f11\u7720\"},{\"permission\":\"android.permission.WRITE_EXTERNAL_STORAGE\",\"desc\":\"\u5141\u8bb8\u5e94\u7528\u7a0b\u5e8f\u8bfb\u53d6/\u5199\u5165\u5916\u90e8\u5b58\u50a8\u3002\",\"level\":0,\"title\":\"\u4fee\u6539\u6216\u5220\u9664\u60a8\u7684USB\u5b58\u50a8\u8bbe\u5907\u4e2d\u7684\u5185\u5bb9\"}]";

    /**
     * Returns the permission entries of permissionListJson, each its own array element.
     */
    public static JSONArray buildPermissionArray() {
        // Created before the try so that a parse failure still yields an empty array rather than
        // null.
        JSONArray jsonArray = new JSONArray();
        // permissionListJson lacks the enclosing brackets, so they are added before parsing.
        try {
            // Wrapping the comma-separated objects gives a valid array literal; for example,
            // {"a":1},{"b":2} becomes [{"a":1},{"b":2}] and parses into two elements. A fresh
            // array is built on each call, so a caller may modify the result without affecting
            // later calls.
            jsonArray = new JSONArray("[" + permissionListJson + "]");
        } catch (JSONException e) {
            // The exception is only printed, and the method then falls through to return the empty
            // array from above, so callers cannot tell a malformed list from an empty one.
            e.printStackTrace();
        }
        // Holds either every parsed entry, in the order it appears in the string, or nothing.
        return jsonArray;
    }

    /**
     * Each getter reads its field on every call rather than caching it, so a value assigned after
     * construction is visible at once.
     */
    @Override
    public String getAppName() {
        return appName;
    }

    /**
     * Obtain the company/individual business name
     */
    @Override
    public String getAuthorName() {
        // Null unless authorName has been set; no default is supplied.
        return authorName;
    }

    /**
     * Obtain the application version number
     */
    @Override
    public String getVersionName() {
        // Returns "3.2.1" unless versionName was reassigned; the string is neither parsed nor
        // validated.
        return versionName;
    }

    /**
     * Obtain the package size, unit: bytes
     */
    @Override
    public long getPackageSize() {
        // With the default field this is 30,720,000. A zero or negative value is passed through
        // unchanged because nothing here checks the range.
        return packageSize;
    }

    /**
     * Describe the website address of the permissions of the application
     *
     * @return (httpUrl)H5 web page for permission listing.
     */
    @Override
    public String getPermissionsUrl() {
        // The permissionsUrl field is independent of permissionsJson, so updating the permission
        // list text does not change this address.
        return permissionsUrl;
    }

    /**
     * Describe the permission set of the application
     *
     * @return permission list as a JSON array string
     */
    @Override
    public String getPermissionsJson() {
        // Returns raw text rather than a parsed structure. By default it is permissionArrayJson,
        // an array of 16 objects sorted by Android permission name, each with the keys permission,
        // desc, level and title, where level is 0 or 1 in the shown entries. Assigning another
        // string to permissionsJson replaces the default for this instance only, and
        // buildPermissionArray still parses permissionListJson, a separate literal that such an
        // edit does not reach.
        return permissionsJson;
    }

    /**
     * Describes the URL address of the user privacy agreement for the application
     *
     * @return (httpUrl)Privacy Policy H5 page
     */
    @Override
    public String getPrivacyUrl() {
        // A null assigned to privacyUrl is returned as null; no substitute address is used.
        return privacyUrl;
    }

    /**
     * Describe the application description h5 web page
     *
     * @return (httpUrl)description H5 page
     */
    @Override
    public String getDescriptionUrl() {
        // Returns the same default string as getPrivacyUrl until descriptionUrl is assigned.
        return descriptionUrl;
    }

    /**
     * Describe the application description
     *
     * @return describe
     */
    @Override
    public String getAppDescription() {
        // Null unless appDescription is set, since the field has no initializer.
        return appDescription;
    }
}
