/*
 * Holds the shared error codes, event numbers, storage keys, ad-type numbers and endpoint settings
 * used across the SDK. Every field is public static and not final, so any of them can be
 * reassigned at runtime.
 */
package com.torrotra.sdk;

public class SdkConstants {

    /**
     * Error codes are Strings so they can be passed directly as the code of an HXErrorInfo.
     */
    public static String ERR_NOT_ACTIVITY = "2003";

    public static String ERR_CONTAINER_NULL = "3001";
    public static String ERR_AD_NULL = "3002";
    public static String ERR_AD_INVALID = "3003";
    public static String ERR_SHOW_EXCEPTION = "3004";

    public static String ERR_SDK_NOT_IMPORTED = "4001";
    public static String ERR_INTERNAL = "5001";

    public static int EVENT_REQUEST = 200;
    public static int EVENT_LOADED = 300;
    public static int EVENT_EXPOSED = 400;
    public static int EVENT_CLICKED = 500;

    public static String ICON_LOGO = "hx_icon_logo";
    public static String ICON_LOGO_ROUND = "hx_icon_logo_r";
    public static String LOG_TAG = "HXSDK";
    public static String SDK_VERSION = "3.1.14";
    public static String PLATFORM_PREFIX = "HX";
    /**
     * A priceType of TYPE_NONE makes adapters return defaultPrice and skip win and loss reports.
     */
    public static int TYPE_NONE = 0;
    public static int FLAG_TRUE = 1;
    public static String CONFIG_FILE_NAME = "hx_config_file";
    /**
     * PrefsStore keys for the raw configuration string and its save time in milliseconds.
     */
    public static String KEY_CONFIG_RESULT = "config_result";
    public static String KEY_CONFIG_UPDATE_TIME = "config_update_time";
    public static String KEY_DEVICE_OAID = "device_oaid";
    /**
     * SdkAdLoader matches AdConfig channels against these numbers, and adapters also use them as
     * log prefixes.
     */
    public static int AD_TYPE_BANNER = 101;
    public static int AD_TYPE_INTERACTION = 102;
    public static int AD_TYPE_SPLASH = 103;
    public static int AD_TYPE_FEED = 104;
    public static int AD_TYPE_NATIVE = 105;
    public static int AD_TYPE_REWARD = 106;
    public static int AD_TYPE_DRAW = 107;
    /**
     * requestConfig passes this value to postJson as the default endpoint unless the held config
     * supplies cfgUrl.
     */
    public static String CONFIG_URL = "aHR0cDovL3N0cmF0ZWd5LmRhc2hpc3guY29tL2Rhc2gvYXBpL2NvbmZpZw==";
    public static String EVENT_URL = "aHR0cDovL2V2ZW50LmRhc2hpc3guY29tL2Rhc2gvYXBpL2V2ZW50L2xvZw==";
    public static int TYPE_UNKNOWN = 0;
    public static int STATE_LOADING = 1;
    public static int STATE_LOADED = 2;
    public static int STATE_FAILED = 3;
    public static String ERR_SPACE_1001 = "1001";
    public static String ERR_CONFIG_NULL = "2000";
    public static String ERR_CONFIG_INVALID = "2001";
    public static String ERR_CONFIG_EXPIRED = "2002";
    public static int AD_TYPE_BHMOB = 108;
    public static String ERR_RESPONSE = "2004";
    /**
     * Each alias copies the value of its source when the class is initialised, for example
     * ERR_CODE_CONTEXT_NULL is "2000"; since the fields are not final, a later change to the
     * source does not reach the alias.
     */
    public static String ERR_CODE_AD_NULL = ERR_AD_NULL;
    public static String ERR_CODE_AD_INVALID = ERR_AD_INVALID;
    public static String ERR_CODE_CONTAINER_NULL = ERR_CONTAINER_NULL;
    public static String ERR_CODE_CONTEXT_NULL = ERR_CONFIG_NULL;
    public static String ERR_CODE_SDK_NOT_IMPORTED = ERR_SDK_NOT_IMPORTED;
    public static String ERR_CODE_SHOW_EXCEPTION = ERR_SHOW_EXCEPTION;
    public static String ICON_NATIVE_LOGO = "hx_icon_native_logo";
    public static String PLATFORM_CJ = "CJ";
    public static String PLATFORM_UBIX = "UBIX";
    public static String LOG_PREFIX_UBIX = "UBIX";
}
