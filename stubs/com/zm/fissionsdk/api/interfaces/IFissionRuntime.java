package com.zm.fissionsdk.api.interfaces;

/** Stand-in for the device values the app hands the Fission SDK. */
public interface IFissionRuntime {
    double getLatitude();

    double getLongitude();

    int getDeviceType();

    String getOAid();

    String getAndroidId();

    String getMac();

    int getNetworkType();

    int getCarrier();

    String getUid();

    boolean isLogin();

    String getImei();
}
