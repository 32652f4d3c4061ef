package com.zm.fissionsdk.api.interfaces;

import android.app.Activity;
import android.view.View;

/** Stand-in for a loaded Fission interstitial ad. */
public interface IFissionInterstitial {
    interface InterstitialInteractionListener {
        void onShow();

        void onClick(View view);

        void onClose();

        void onShowFailed(int errCode, String errMsg);
    }

    int getECpm();

    void destroy();

    void onBidSuccess(String price);

    void onBidFail(String winPrice, String reason);

    void setInteractionListener(InterstitialInteractionListener listener);

    void showInterstitial(Activity activity);
}
