package com.torrotra.sdk;

import com.torrotra.sdk.model.HXErrorInfo;

/** What an adapter tells the loader that made it. */
public interface AdLoadContext {
    /**
     * Each call passes the adapter itself, so the loader can tell which of its adapters fired.
     */
    void onAdLoad(BaseAdapter adapter);

    void onLoadFailed(BaseAdapter adapter, HXErrorInfo error);

    void onAdShow(BaseAdapter adapter);

    void onShowFailed(BaseAdapter adapter, HXErrorInfo error);

    void onAdClick(BaseAdapter adapter);

    void onAdClose(BaseAdapter adapter);
}
