package com.qy.sdk.core.api;

/**
 * Stand-in for the ad SDK's AppInfo interface: the app information getters that the app implements.
 */
public interface AppInfo {
    String getAppName();

    String getAuthorName();

    String getVersionName();

    long getPackageSize();

    String getPermissionsUrl();

    String getPermissionsJson();

    String getPrivacyUrl();

    String getDescriptionUrl();

    String getAppDescription();
}
