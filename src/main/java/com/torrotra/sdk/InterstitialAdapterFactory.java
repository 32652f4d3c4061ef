/*
 * Maps an ad configuration's channel code to an interstitial adapter and passes this factory to
 * that adapter as its listener. Only four channel codes produce an adapter. The context and
 * request configuration are handed to the AdLoaderBase constructor.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.interstitial.inner.HXInterstitialAdapterListener;
import com.torrotra.sdk.config.HXRequestConfig;

public class InterstitialAdapterFactory extends AdLoaderBase implements HXInterstitialAdapterListener{
    public InterstitialAdapterFactory(Context context, HXRequestConfig requestConfig,HXBaseListener listener) {
        super(context, requestConfig,listener);
    }

    @Override
    public BaseAdapter createAd(AdConfig adConfig,AdLoadContext ctx) {
        int advertiser = adConfig.getChannel();
        BaseAdapter ad;
        if (advertiser == SdkConstants.AD_TYPE_SPLASH) {
            ad = new MsInterstitialAdapter(context,adConfig,this);
        }else if (advertiser == SdkConstants.AD_TYPE_INTERACTION || advertiser == SdkConstants.AD_TYPE_FEED) {
            ad = null;
        }else if (advertiser == SdkConstants.AD_TYPE_DRAW) {
            ad = new ExpressInterstitialAdapter(context,adConfig,this);
        }else if (advertiser == SdkConstants.AD_TYPE_NATIVE) {
            ad = new FullScreenInterstitialAdapter(context,adConfig,this);
        }else if (advertiser == SdkConstants.AD_TYPE_REWARD) {
            ad = new CjInterstitialAdapter(context,adConfig,this);
        }else{
            ad = null;
        }
        return ad;
    }


}
