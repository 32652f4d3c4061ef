package com.zm.fissionsdk.api.interfaces;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for a loaded Fission self-render native ad: its material and the app's views. */
public interface IFissionNativeAd {
    interface NativeInteractionListener {
        void onShow();

        void onClick(View view);
    }

    int getECpm();

    void destroy();

    void onBidSuccess(String price);

    void onBidFail(String winPrice, String reason);

    String getTitle();

    String getDescription();

    String getImageUrl();

    String getIconUrl();

    String getButtonText();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, NativeInteractionListener listener);
}
