package com.talnobex.appsdkdex;

import com.talnobex.common.bean.WMLocation;

/**
 * Stand-in for the WM SDK's privacy controller: what the app lets the SDK use.
 */
public interface WMCustomPrivateController {
    boolean isCanUseLocation();

    WMLocation getLocation();

    boolean isCanUsePhoneState();

    String getDevImei();

    boolean isCanUseOaid();

    String getDevOaid();

    boolean isCanUseBootId();

    boolean isCanUseInstallPackages();

    boolean isCanUseWifiState();

    boolean isCanUseNetworkState();

    boolean isCanUseWriteExternal();

    boolean isCanUseAppList();

    boolean isCanUsePermissionRecordAudio();

    String getDevMacAddress();
}
