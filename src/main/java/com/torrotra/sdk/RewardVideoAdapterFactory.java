/*
 * Creates reward video adapters from an ad configuration's channel code and relays reward events
 * to the app listener. Each adapter gets this factory as its listener, so onReward,
 * onVideoComplete and onVideoError arrive here first. They are forwarded only when the inherited
 * listener is an HXRewardVideoListener; otherwise they are dropped.
 */
package com.torrotra.sdk;

import android.content.Context;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoAdapterListener;
import com.torrotra.sdk.ad.rewardvideo.inner.HXRewardVideoListener;
import com.torrotra.sdk.config.HXRequestConfig;

import java.util.Map;

public class RewardVideoAdapterFactory extends AdLoaderBase implements HXRewardVideoAdapterListener {
    public RewardVideoAdapterFactory(Context context, HXRequestConfig requestConfig,HXBaseListener listener) {
        super(context, requestConfig,listener);
    }

    @Override
    public BaseAdapter createAd(AdConfig adConfig,AdLoadContext ctx) {
        int advertiser = adConfig.getChannel();
        BaseAdapter ad;
        if (advertiser == SdkConstants.AD_TYPE_SPLASH) {
            ad = new RewardVideoAdapter(context,adConfig,this);
        }else if (advertiser == SdkConstants.AD_TYPE_INTERACTION || advertiser == SdkConstants.AD_TYPE_FEED) {
            // AD_TYPE_INTERACTION and AD_TYPE_FEED have no reward video adapter and return null,
            // as do unknown codes.
            ad = null;
        }else if (advertiser == SdkConstants.AD_TYPE_DRAW) {
            ad = new FullScreenRewardVideoAdapter(context,adConfig,this);
        }else if (advertiser == SdkConstants.AD_TYPE_NATIVE) {
            ad = new FissionRewardVideoAdapter(context,adConfig,this);
        }else if (advertiser == SdkConstants.AD_TYPE_REWARD) {
            // AD_TYPE_REWARD and AD_TYPE_DRAW both build FullScreenRewardVideoAdapter.
            ad = new FullScreenRewardVideoAdapter(context,adConfig,this);
        }else{
            ad = null;
        }
        return ad;
    }

    @Override
    public void onReward(boolean isReward, int type, Map<String, Object> extra) {
        if(this.listener == null){
            return;
        }
        // The listener is held as an HXBaseListener, so the reward callbacks can only be forwarded
        // after this type check. A plain base listener receives none of them.
        if (this.listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) this.listener).onReward(isReward,type,extra);
        }
    }


    @Override
    public void onVideoComplete() {
        if(this.listener == null){
            return;
        }
        if (this.listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) this.listener).onVideoComplete();
        }
    }

    @Override
    public void onVideoError() {
        if(this.listener == null){
            return;
        }
        if (this.listener instanceof HXRewardVideoListener) {
            ((HXRewardVideoListener) this.listener).onVideoError();
        }
    }
}
