package com.wm.csj.constants;

import com.talnobex.common.bean.WMLocation;

/**
 * The WM adapters' settings: the app's credentials and privacy choices, copied from the host's
 * config, and the constants the adapters report with.
 */
public class WMGMAdapterConstant {
    public static final String NETWORK_SDK_VERSION = "1.0.0";
    /** Error code of every failed load or render. */
    public static final int LOAD_ERROR = 80001;

    /**
     * These are static and mutable. They are set from the host's config and read by every adapter.
     */
    public static String appToken;
    public static String appKey;
    public static String wxAppId;
    public static boolean debug;
    public static boolean enableHiddenApiExemptions;
    /**
     * Personalisation and every permission flag default to on. The device values and location stay
     * null until they are copied in.
     */
    public static boolean enablePersonalized = true;

    public static boolean isCanUseLocation = true;
    public static WMLocation wmLocation;
    public static boolean isCanUsePhoneState = true;
    public static String devImei;
    public static boolean isCanUseOaid = true;
    public static String devOaid;
    public static boolean isCanUseBootId = true;
    public static boolean isCanUseInstallPackages = true;
    public static boolean isCanUseWifiState = true;
    public static boolean isCanUseNetworkState = true;
    public static boolean isCanUseWriteExternal = true;
    public static boolean isCanUseAppList = true;
    public static boolean isCanUsePermissionRecordAudio = true;
    public static String devMacAddress;
}
