package com.ubix.ssp.open.icon;

import android.content.Context;
import android.view.View;

import com.ubix.ssp.open.AdSize;
import com.ubix.ssp.open.UBiXAd;

/**
 * Stand-in for the UBiX icon ad: its view reports a click, and its exposure once attached;
 * {@link #close()} plays the user's close.
 */
public class UBiXIconManager extends UBiXAd {
    private UBiXIconAdListener listener;
    private View view;

    public void loadIconAd(Context context, String spaceId, AdSize size, UBiXIconAdListener listener) {
        request(context, spaceId);
        this.listener = listener;
    }

    public void loadAd() {
        answer(listener::onAdLoadSucceed, listener::onAdLoadFailed);
    }

    public View getIconView() {
        if (view == null) {
            view = plainView(context, listener::onAdClicked);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdExposed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    @Override
    public void close() {
        listener.onAdClosed();
    }
}
