package com.ubix.ssp.open.nativee.express;

import android.content.Context;
import android.view.View;

import com.ubix.ssp.open.UBiXAd;

/**
 * Stand-in for a loaded UBiX express native ad: rendering makes one plain view; its exposure is
 * reported once it is attached, and a click on it is reported.
 */
public class NativeExpressAd extends UBiXAd {
    private View view;

    NativeExpressAd(Context context) {
        this.context = context;
    }

    public View getNativeExpressView() {
        return view;
    }

    public void renderExpressNativeAd(UBiXNativeExpressInteractionListener listener) {
        view = plainView(context, () -> listener.onAdClicked(view));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onAdRenderSucceed(view);
    }
}
