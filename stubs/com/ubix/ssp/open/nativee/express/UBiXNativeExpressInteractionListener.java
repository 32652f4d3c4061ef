package com.ubix.ssp.open.nativee.express;

import android.view.View;

import com.ubix.ssp.open.AdError;

/** Stand-in for the UBiX express native ad's interaction listener. */
public interface UBiXNativeExpressInteractionListener {
    void onAdClicked(View view);

    void onAdExposed();

    void onAdClosed();

    void onAdRenderFailed(AdError error);

    void onAdExposeFailed(AdError error);

    void onAdRenderSucceed(View view);
}
