package com.baihemob.ad.ad.impl;

import android.view.View;

import ad.core.AdListener;
import ad.core.AdPlatformMaps;
import ad.loader.AdLoadController;

import com.baihemob.ad.ad.adapter.AdapterAdLoader;
import com.baihemob.ad.ad.adapter.AdapterAdLoaderImp;
import com.baihemob.ad.api.bean.PosInfoBean;
import com.baihemob.ad.util.ClassUtil;

/**
 * An ad loaded through the SDK's waterfall: it makes each position's platform adapter from the
 * native loaders' class names in AdPlatformMaps, keeps the view and price of the ad that filled,
 * tells its callback of the fill, the display events and a failure, and records the win or loss
 * notice it got.
 */
public class ServiceAd implements AdLoadController, AdLoadController.Ad {
    /** What the ad's owner hears: the fill, then AdListener's display events and errors. */
    public interface Callback extends AdListener {
        void onAdLoaded(ServiceAd ad);
    }

    private final Callback callback;
    private View adView;
    private int bidPrice;
    /**
     * winPrice and lossPrice stay null until a notice arrives. A later notice overwrites the
     * earlier one.
     */
    public Integer winPrice;
    public Integer lossPrice;

    public ServiceAd(Callback callback) {
        this.callback = callback;
    }

    /**
     * A platform without a native loader, or whose library is absent, gives null, so the
     * waterfall moves on to the next position.
     */
    @Override
    public AdapterAdLoader createAdapterLoader(String posId, PosInfoBean posInfo) {
        // The key is lowercased before lookup, so the nativeLoaders keys must be lowercase. A
        // missing posPlatform is "", which simply finds no loader.
        String className = (String) AdPlatformMaps.nativeLoaders.get(posInfo.getPosPlatform().toLowerCase());
        Object object = className == null ? null : ClassUtil.createInstanceByClass(className);
        // instanceof is also false for null, so this one check covers an unknown platform, a class
        // that could not be made and a class of another type.
        if (!(object instanceof AdapterAdLoaderImp)) {
            return null;
        }
        AdapterAdLoaderImp adapter = (AdapterAdLoaderImp) object;
        // The adapter is tied to this ad before it is returned, so it can report the fill back
        // here.
        adapter.setServiceAd(this);
        return adapter;
    }

    @Override
    public Ad getAd() {
        return this;
    }

    @Override
    public Listener getAdListener() {
        // Load errors skip the owner's fill path and go straight to its onAdError.
        return callback::onAdError;
    }

    public Callback getCallback() {
        return callback;
    }

    /** The platform adapter shows the ad that filled: its view and its price. */
    public void onAdShow(View view, int price) {
        // The view and price are stored before onAdLoaded, so the callback can read them through
        // getAdView and getBidPrice.
        adView = view;
        bidPrice = price;
        callback.onAdLoaded(this);
    }

    public View getAdView() {
        return adView;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public void sendWinNotice(int price) {
        winPrice = price;
    }

    public void sendLossNotice(int winnerPrice) {
        lossPrice = winnerPrice;
    }
}
