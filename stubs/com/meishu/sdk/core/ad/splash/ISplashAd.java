package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.ResultBean;

/** Stand-in for a loaded Meishu splash ad. */
public interface ISplashAd {
    boolean isAdValid();

    void setInteractionListener(InteractionListener listener);

    void showAd(ViewGroup container);

    ResultBean getData();
}
