/*
 * The contract that every self-render native ad fulfils: the text, image and app details the app
 * lays out itself, plus validity and teardown. The app draws these into its own views, then passes
 * the container, the click views and the creative views to registerViewForInteraction, so the ad
 * reports clicks and exposure to the listener.
 */
package com.torrotra.sdk.ad.unified.inner;

import android.view.View;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.unified.HXImage;

import java.util.List;

/** A loaded self-render native ad: its material, and the app's views registered for it. */
public interface HXUnifiedNativeAdData {
    String getTitle();

    String getDesc();

    String getImageUrl();

    /**
     * HXUnifiedBaseNativeAdData's default wraps getImageUrl in a one-item list, or returns null
     * when that URL is null.
     */
    List<HXImage> getImageList();

    int getMaterialType();

    String getAppName();

    String getAppPackageName();

    String getAppVersion();

    String getAppPublisher();

    String getAppPrivacyUrl();

    String getAppPermissionUrl();

    String getAppIntroduceUrl();

    View getAdLogo();

    String getAppIcon();

    boolean isValid();

    View getMediaView();

    String getActionButtonText();

    void destroy();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            HXUnifiedNativeAdInteractionListener listener);
}
