package com.zm.fissionsdk.api.interfaces;

import android.view.View;

/** Stand-in for a loaded Fission express native ad: one view. */
public interface IFissionNativeExpress {
    interface NativeExpressInteractionListener {
        void onShow();

        void onClick(View view);

        void onClose();
    }

    int getECpm();

    void destroy();

    void onBidSuccess(String price);

    void onBidFail(String winPrice, String reason);

    void setInteractionListener(NativeExpressInteractionListener listener);

    View getExpressView();
}
