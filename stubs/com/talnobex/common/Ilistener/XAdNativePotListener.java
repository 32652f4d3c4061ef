package com.talnobex.common.Ilistener;

import com.talnobex.common.nativepot.NativeWMResponse;

/**
 * Stand-in for the WM SDK's self-render native ad listener.
 */
public interface XAdNativePotListener {
    void onAdRequest();

    void onNoAd(String message);

    void onNativePresent(NativeWMResponse response);

    void onClick();

    void onExposure();
}
