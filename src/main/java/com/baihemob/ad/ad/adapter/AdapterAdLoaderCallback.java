/*
 * An adapter's load answer: success or failure, each with the position info.
 */
package com.baihemob.ad.ad.adapter;

import com.baihemob.ad.api.bean.PosInfoBean;

public interface AdapterAdLoaderCallback {
    void onLoadAdObjectSucceed(PosInfoBean posInfoBean);

    void onLoadAdObjectFailed(PosInfoBean posInfoBean);
}
