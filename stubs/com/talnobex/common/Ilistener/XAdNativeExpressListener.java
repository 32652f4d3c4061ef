package com.talnobex.common.Ilistener;

import android.view.View;

/**
 * Stand-in for the WM SDK's express native ad listener.
 */
public interface XAdNativeExpressListener {
    void onAdRequest();

    void onNoAd(String message);

    void onRenderSuccess(View view, int width, int height);

    void onClick();

    void onExposure();

    void onAdClose();

    void onADIsVideo(boolean isVideo);
}
