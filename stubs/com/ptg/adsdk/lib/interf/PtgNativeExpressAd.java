package com.ptg.adsdk.lib.interf;

import android.view.View;

import com.ptg.adsdk.lib.model.AdError;

/** Stand-in for a loaded PTG express native ad: rendered into one view. */
public interface PtgNativeExpressAd extends PtgAd {
    interface ExpressInteractionListener {
        void onRenderSuccess(View view);

        void onRenderFail(AdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismiss();
    }

    void setExpressInteractionListener(ExpressInteractionListener listener);

    void render();
}
