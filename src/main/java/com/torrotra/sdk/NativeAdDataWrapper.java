/*
 * Presents one express ad View as HXNativeAdData. It keeps the adapter that produced the view and
 * the view itself. render only tells the interaction listener whether a view exists, and setting
 * the listener also pushes it into the adapter, so live SDK events reach the same listener.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;

public class NativeAdDataWrapper implements HXNativeAdData {

    public BaseAdapter adapter;
    public View adView;

    /**
     * Null until setInteractionListener is called; a render before that logs but notifies nobody.
     */
    public HXNativeAdInteractionListener interactionListener;

    public NativeAdDataWrapper(BaseAdapter adapter, View adView) {
        this.adapter = adapter;
        this.adView = adView;
    }

    @Override
    public View getNativeAdView() {
        if (adView == null) {
            return null;
        }
        return adView;
    }

    @Override
    public void render() {
        // A null view is reported as onRenderFail with ERR_INTERNAL as both code and message, and
        // render returns.
        if (adView == null) {
            AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onRenderFail code:");
            HXErrorInfo errorInfo = new HXErrorInfo(String.valueOf(SdkConstants.ERR_INTERNAL), String.valueOf(SdkConstants.ERR_INTERNAL));
            if (interactionListener != null) {
                interactionListener.onRenderFail(errorInfo);
            }
            return;
        }
        AdLog.log(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_FEED + " onRenderSuccess");
        if (interactionListener != null) {
            // Width and height are always reported as 0.
            interactionListener.onRenderSuccess(adView, 0, 0);
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * The listener is forwarded to the adapter whose view this wraps (CJ, PTG or Fission express),
     * so that adapter's exposure, click and close events reach it.
     */
    @Override
    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        this.interactionListener = listener;
        if (adapter != null) {
            // An adapter of any other type gets no listener, so only render callbacks reach it.
            if (adapter instanceof CjNativeExpressAdapter) {
                ((CjNativeExpressAdapter)adapter).setInteractionListener(listener);
            } else if (adapter instanceof PtgNativeExpressAdapter) {
                ((PtgNativeExpressAdapter)adapter).setInteractionListener(listener);
            } else if (adapter instanceof NativeAdapter) {
                ((NativeAdapter)adapter).setInteractionListener(listener);
            }
        }

    }
}
