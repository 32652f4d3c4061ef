/*
 * Builds the icon ad adapter for one ad configuration, choosing the class from the configuration's
 * channel code. Each adapter is given this factory as its listener, so adapter events come back to
 * this object.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.icon.inner.HXIconAdapterListener;
import com.torrotra.sdk.adapter.bhmob.HXBHMobIconAdapter;
import com.torrotra.sdk.config.HXRequestConfig;

public class IconAdapterFactory extends AdLoaderBase implements HXIconAdapterListener{
    public IconAdapterFactory(Context context, HXRequestConfig requestConfig,HXBaseListener listener) {
        super(context, requestConfig,listener);
    }

    @Override
    public BaseAdapter createAd(AdConfig adConfig,AdLoadContext ctx) {
        int advertiser = adConfig.getChannel();
        BaseAdapter ad;
        if (advertiser == SdkConstants.AD_TYPE_SPLASH) {
            ad = new MeishuIconAdapter(context,adConfig,this);
        }else if (advertiser == SdkConstants.AD_TYPE_BHMOB) { //BH
            ad = new HXBHMobIconAdapter(context,adConfig,this);
        }else{
            // Any channel code other than the two above yields null.
            ad = null;
        }
        return ad;
    }
}
