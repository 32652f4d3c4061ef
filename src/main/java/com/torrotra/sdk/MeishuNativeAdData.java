/*
 * Wraps one loaded Meishu feed ad so the unified native ad layer can read its title, description,
 * image and icon URLs and bind the app's views to it. Each getter reads through the held ad until
 * destroy clears it. Interaction events from the bound views go first to the owning adapter's
 * notify methods and then to the app's listener, so the adapter's reporting runs before the app
 * hears of the event.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.feed.IFeedAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedBaseNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdInteractionListener;

import java.util.List;

/**
 * Meishu self-render feed ad as HX unified native data. Getters return null or false once the ad
 * is destroyed.
 */
public class MeishuNativeAdData extends HXUnifiedBaseNativeAdData {

    /**
     * Held ad, null after destroy. The getters and registerViewForInteraction test it before use.
     */
    public IFeedAd feedAd;
    public Context context;
    /**
     * Adapter that gets the click, close and show notices. Those calls are skipped once destroy
     * clears it.
     */
    public BaseAdapter adapter;

    public MeishuNativeAdData(Context context, BaseAdapter adapter, IFeedAd feedAd) {
        this.context = context;
        this.adapter = adapter;
        this.feedAd = feedAd;
    }

    @Override
    public String getTitle() {
        return feedAd == null ? null : feedAd.getTitle();
    }

    @Override
    public String getDesc() {
        return feedAd == null ? null : feedAd.getDesc();
    }

    @Override
    public String getImageUrl() {
        return feedAd == null ? null : feedAd.getImageUrl();
    }

    @Override
    public View getAdLogo() {
        return logoView(context);
    }

    @Override
    public String getAppIcon() {
        return feedAd == null ? null : feedAd.getIconUrl();
    }

    @Override
    public boolean isValid() {
        // Only a held ad that the SDK itself reports as valid counts. A destroyed wrapper is never
        // valid.
        return feedAd != null && feedAd.isAdValid();
    }

    @Override
    public String getActionButtonText() {
        return feedAd == null ? null : feedAd.getActionText();
    }

    @Override
    public void destroy() {
        // Clearing all three references makes later getters return null and
        // registerViewForInteraction a no-op. Nothing is called on the ad itself.
        feedAd = null;
        context = null;
        adapter = null;
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           final HXUnifiedNativeAdInteractionListener interactionListener) {
        if (feedAd == null) {
            return;
        }
        // The listener reads adapter when each event arrives. After destroy, click and exposure
        // events still reach the app listener but not the adapter.
        feedAd.bindViews(container, clickViews, new InteractionListener() {
            @Override
            public void onAdClicked() {
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " onAdClicked");
                if (adapter != null) {
                    adapter.notifyClick();
                }
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                // A close goes to the adapter only. The app listener gets no close event from
                // here.
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " onAdClosed");
                if (adapter != null) {
                    adapter.notifyClose();
                }
            }

            @Override
            public void onAdExposure() {
                AdLog.debug(SdkConstants.LOG_TAG, SdkConstants.AD_TYPE_INTERACTION + " onAdExposure");
                if (adapter != null) {
                    adapter.notifyShow();
                }
                if (interactionListener != null) {
                    interactionListener.onAdExposed();
                }
            }
        });
    }
}
