package com.ubix.ssp.open.icon;

import com.ubix.ssp.open.AdError;

/** Stand-in for the UBiX icon ad's listener. */
public interface UBiXIconAdListener {
    void onAdLoadSucceed();

    void onAdLoadFailed(AdError error);

    void onAdExposed();

    void onAdExposeFailed(AdError error);

    void onAdClosed();

    void onAdClicked();
}
