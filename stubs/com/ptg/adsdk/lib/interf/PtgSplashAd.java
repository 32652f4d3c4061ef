package com.ptg.adsdk.lib.interf;

import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

/** Stand-in for a loaded PTG splash ad. */
public interface PtgSplashAd extends PtgAd {
    interface AdInteractionListener {
        void onRenderSuccess();

        void onRenderError(AdError error);

        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdTimeOver();
    }

    void setSplashInteractionListener(AdInteractionListener listener);

    void showAd(ViewGroup container);
}
