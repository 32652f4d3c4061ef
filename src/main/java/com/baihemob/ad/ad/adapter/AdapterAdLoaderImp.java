package com.baihemob.ad.ad.adapter;

/**
 * Base of the platform adapters: follows the activity's resumed state and is released once.
 */
public abstract class AdapterAdLoaderImp implements AdapterAdLoader {
    private boolean released;
    private boolean actResume = true;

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
        released = true;
    }
}
