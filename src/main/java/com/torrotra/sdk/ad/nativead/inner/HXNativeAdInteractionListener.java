/*
 * Events that a rendered express native ad sends: click, exposure, close, and the render outcome
 * with the view and its size.
 */
package com.torrotra.sdk.ad.nativead.inner;

import android.view.View;

import com.torrotra.sdk.model.HXErrorInfo;

public interface HXNativeAdInteractionListener {
    void onAdClicked();

    void onAdExposed();

    void onAdExposedFailed();

    void onAdClosed();

    void onRenderSuccess(View view, float width, float height);

    void onRenderFail(HXErrorInfo error);
}
