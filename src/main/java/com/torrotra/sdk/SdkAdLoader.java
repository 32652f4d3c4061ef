/*
 * Picks a concrete adapter for each AdConfig from its channel value and passes this loader as the
 * native-ad listener for that adapter.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdapterListener;
import com.torrotra.sdk.config.HXRequestConfig;

public class SdkAdLoader  extends  AdLoaderBase implements HXNativeAdapterListener {

    public SdkAdLoader(Context context, HXRequestConfig requestConfig, HXBaseListener baseListener) {
        super(context, requestConfig, baseListener);
    }

    @Override
    public BaseAdapter createAd(AdConfig adConfig, AdLoadContext loadContext) {
        // Channel 103 gives UbixNativeExpressAdapter, 104 Ptg, 105 NativeAdapter and 107 Cj; any
        // other value, such as 101, returns null.
        int channel = adConfig.getChannel();
        BaseAdapter adapter = null;
        if(channel == SdkConstants.AD_TYPE_SPLASH){
            adapter = new UbixNativeExpressAdapter(context, adConfig, SdkAdLoader.this);
        }else if(channel == SdkConstants.AD_TYPE_FEED){
            adapter = new PtgNativeExpressAdapter(context, adConfig, SdkAdLoader.this);
        }else if(channel == SdkConstants.AD_TYPE_NATIVE){
            adapter = new NativeAdapter(context, adConfig, SdkAdLoader.this);
        }else if(channel == SdkConstants.AD_TYPE_DRAW){
            adapter = new CjNativeExpressAdapter(context, adConfig, SdkAdLoader.this);
        }
        return adapter;
    }
}
