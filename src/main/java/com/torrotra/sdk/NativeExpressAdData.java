/*
 * Wraps a loaded third-party express native ad as HXNativeAdData, so the caller can fetch its
 * view, render it and receive its events. render registers one listener with the wrapped ad. That
 * listener forwards clicks, exposures and closes both to the owning adapter and to the caller's
 * interaction listener, and turns the ad's errors into HXErrorInfo. destroy drops the ad, after
 * which the methods that use it return early.
 */
package com.torrotra.sdk;

import android.view.View;

import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdInteractionListener;
import com.torrotra.sdk.model.HXErrorInfo;
import com.ubix.ssp.open.AdError;
import com.ubix.ssp.open.nativee.express.NativeExpressAd;
import com.ubix.ssp.open.nativee.express.UBiXNativeExpressInteractionListener;

public class NativeExpressAdData implements HXNativeAdData {

    /**
     * Null after destroy; the methods that use it check it first.
     */
    public NativeExpressAd ad;
    /**
     * Read when each event arrives, so a listener set after render still receives later events.
     */
    public HXNativeAdInteractionListener interactionListener;
    public BaseAdapter parent;

    public NativeExpressAdData(BaseAdapter parent, NativeExpressAd ad) {
        this.ad = ad;
        this.parent = parent;
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
        ad = null;
    }

    @Override
    public View getNativeAdView() {
        if (ad == null) {
            return null;
        }
        return ad.getNativeExpressView();
    }

    @Override
    public void render() {
        if (ad == null) {
            return;
        }
        // In each event, parent is notified before the caller's listener.
        ad.renderExpressNativeAd(new UBiXNativeExpressInteractionListener() {
            @Override
            public void onAdClicked(View view) {
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdClicked");
                if (parent != null) {
                    parent.notifyClick();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdExposed() {
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdExposed");
                if (parent != null) {
                    parent.notifyShow();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }

            @Override
            public void onAdClosed() {
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdClosed");
                if (parent != null) {
                    parent.notifyClose();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            }

            @Override
            public void onAdRenderFailed(AdError adError) {
                // Without an AdError the code falls back to -1 and the message stays null.
                // HXErrorInfo gets the code as a string.
                int code = -1;
                String msg = null;
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMessage();
                }
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdRenderFailed code:" + code
                        + ";msg:" + msg);
                HXErrorInfo errorInfo = new HXErrorInfo(String.valueOf(code), msg);
                // Render failures go only to the caller's listener, not to parent.
                if (interactionListener != null) {
                    interactionListener.onRenderFail(errorInfo);
                }
            }

            @Override
            public void onAdExposeFailed(AdError adError) {
                int code = -1;
                String msg = null;
                if (adError != null) {
                    code = adError.getErrorCode();
                    msg = adError.getErrorMessage();
                }
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onAdExposeFailed code:" + code
                        + ";msg:" + msg);
                HXErrorInfo errorInfo = new HXErrorInfo(String.valueOf(code), msg);
                // parent receives the error details, while the caller's listener gets only the
                // failure notice.
                if (parent != null) {
                    parent.onShowError(errorInfo);
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposedFailed();
                }
            }

            @Override
            public void onAdRenderSucceed(View view) {
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_SPLASH + " onRenderSuccess");
                if (interactionListener != null) {
                    // The view is fetched again from the wrapped ad, and the size is passed as 0
                    // by 0.
                    interactionListener.onRenderSuccess(getNativeAdView(), 0.0F, 0.0F);
                }
            }
        });
    }

    @Override
    public void setInteractionListener(HXNativeAdInteractionListener listener) {
        this.interactionListener = listener;
    }
}
