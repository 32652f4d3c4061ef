package com.meishu.sdk.core.loader;

/** Stand-in for the Meishu ad's interaction listener. */
public interface InteractionListener {
    void onAdClicked();

    void onAdClosed();

    void onAdExposure();
}
