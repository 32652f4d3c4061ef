package com.zm.fissionsdk.api.interfaces;

import android.view.View;
import android.view.ViewGroup;

/** Stand-in for a loaded Fission splash ad. */
public interface IFissionSplash {
    interface SplashInteractionListener {
        void onShow();

        void onShowFailed(int errCode, String errMsg);

        void onClick(View view);

        void onPresent();

        void onSkip();

        void onClose();
    }

    int getECpm();

    boolean isReady();

    void destroy();

    void onBidSuccess(String price);

    void onBidFail(String winPrice, String reason);

    void setSplashInteractionListener(SplashInteractionListener listener);

    void showSplash(ViewGroup container);
}
