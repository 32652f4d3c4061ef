package com.baihemob.ad.ad.adapter;

import com.baihemob.ad.api.bean.PosInfoBean;

/**
 * Loads and shows one position's ad through a third-party platform.
 */
public interface AdapterAdLoader {
    void loadAdObject(PosInfoBean posInfo, AdapterAdLoaderCallback callback);

    void showAdObject();

    void shakeClick();

    /**
     * The activity's resume and pause are passed on here.
     */
    void onResumed();

    void onPaused();

    void release();
}
