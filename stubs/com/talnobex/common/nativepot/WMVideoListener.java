package com.talnobex.common.nativepot;

/**
 * Stand-in for the WM SDK's native video listener.
 */
public interface WMVideoListener {
    void onStart();

    void onComplete();

    void onError(String message);

    void onStop();
}
