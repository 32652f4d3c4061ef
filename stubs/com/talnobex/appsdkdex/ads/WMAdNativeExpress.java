package com.talnobex.appsdkdex.ads;

import android.view.View;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.Ilistener.XAdNativeExpressListener;
import com.talnobex.common.bean.WMAdSlot;

/**
 * Stand-in for the WM network's express native ad: loads when made, then renders one plain view of
 * the slot's size; a click on it is reported, and so is its exposure once it is attached.
 */
public class WMAdNativeExpress extends WMAdBase {
    public WMAdNativeExpress(WMAdSlot slot, XAdNativeExpressListener listener) {
        request(slot, () -> {
            listener.onAdRequest();
            View view = adView(WMAdSdk.appContext, v -> listener.onClick());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onExposure();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onRenderSuccess(view, slot.getWidth(), slot.getHeight());
        }, listener::onNoAd);
    }
}
