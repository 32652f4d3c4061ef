package com.ubix.ssp.open.nativee;

import android.view.View;

import com.ubix.ssp.open.AdError;

/** Stand-in for the UBiX self-render native ad's interaction listener. */
public interface UBiXNativeInteractionListener {
    void onAdClicked(View view);

    void onAdExposed();

    void onAdExposeFailed(AdError error);

    void onAdClosed();
}
