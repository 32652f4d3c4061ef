/*
 * Chooses the concrete adapter for each ad config by its channel value, passing itself as the
 * unified native listener so every created adapter reports back through this loader.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdapterListener;
import com.torrotra.sdk.config.HXRequestConfig;

/**
 * 信息流广告加载类，按配置类型创建对应的适配器
 */
public class HXAdapterFactory extends AdLoaderBase implements HXUnifiedNativeAdapterListener {

    public HXAdapterFactory(Context context, HXRequestConfig requestConfig, HXBaseListener listener) {
        super(context, requestConfig, listener);
    }


    @Override
    public BaseAdapter createAd(AdConfig adConfig, AdLoadContext adLoadContext) {

        BaseAdapter ad = null;
        // Channel SPLASH gives a UBiXNativeAdapter, INTERACTION a FeedAdapter, NATIVE a
        // NativeExpressAdapter and DRAW a DrawAdapter; any other channel leaves ad null, and the
        // caller receives that null.
        int type = adConfig.getChannel();

        if (type == SdkConstants.AD_TYPE_SPLASH) {
            ad = new UBiXNativeAdapter(context, adConfig, this);
        } else if (type == SdkConstants.AD_TYPE_INTERACTION) {
            ad = new FeedAdapter(context, adConfig, this);
        } else if (type == SdkConstants.AD_TYPE_NATIVE) {
            ad = new NativeExpressAdapter(context, adConfig, this);
        } else if (type == SdkConstants.AD_TYPE_DRAW) {
            ad = new DrawAdapter(context, adConfig, this);
        }

        return ad;

    }

}
