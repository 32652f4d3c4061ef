package com.ptg.adsdk.lib.interf;

import android.app.Activity;

import com.ptg.adsdk.lib.model.AdError;

/** Stand-in for a loaded PTG interstitial ad. */
public interface PtgInteractionAd extends PtgAd {
    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismiss();

        void onRenderError(AdError error);
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void showInteractionAd(Activity activity);
}
