package com.baihemob.ad.ad.adapter;

import com.baihemob.ad.ad.impl.ServiceAd;

/**
 * Base of the platform adapters: follows the activity's resumed state and is released once.
 */
public abstract class AdapterAdLoaderImp implements AdapterAdLoader {
    private boolean released;
    /**
     * Starts true, so an adapter that has not seen any pause counts as resumed.
     */
    private boolean actResume = true;
    private ServiceAd serviceAd;

    /** The ad this adapter loads for; it gets the filled ad's view and price. */
    public void setServiceAd(ServiceAd serviceAd) {
        this.serviceAd = serviceAd;
    }

    public ServiceAd getServiceAd() {
        return serviceAd;
    }

    /**
     * By default, shake clicks are ignored.
     */
    @Override
    public void shakeClick() {
    }

    @Override
    public void onResumed() {
        actResume = true;
    }

    @Override
    public void onPaused() {
        actResume = false;
    }

    public boolean isActResume() {
        return actResume;
    }

    public boolean isReleased() {
        return released;
    }

    @Override
    public void release() {
        // Only sets the flag, and nothing clears it.
        released = true;
    }
}
