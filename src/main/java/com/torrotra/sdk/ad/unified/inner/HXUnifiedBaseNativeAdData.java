package com.torrotra.sdk.ad.unified.inner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torrotra.sdk.ResourceUtils;
import com.torrotra.sdk.SdkConstants;

import com.torrotra.sdk.ad.unified.HXImage;

import java.util.Collections;
import java.util.List;

/**
 * Base of the networks' self-render native ads. The defaults serve a network whose material is
 * one image without its size and carries no app information, material type or media view.
 */
public abstract class HXUnifiedBaseNativeAdData implements HXUnifiedNativeAdData {
    /** A new view of the SDK's native-ad logo, stretched to its bounds; blank if it is missing. */
    protected static View logoView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        int resId = ResourceUtils.getDrawableId(context, SdkConstants.ICON_NATIVE_LOGO);
        if (resId != 0) {
            view.setImageResource(resId);
        }
        return view;
    }

    @Override
    public List<HXImage> getImageList() {
        // getImageUrl is called twice here, so a subclass must return the same value both times.
        // No URL gives null, not an empty list.
        if (getImageUrl() == null) {
            return null;
        }
        HXImage image = new HXImage();
        image.setUrl(getImageUrl());
        // The list is immutable and holds one image sized 0 by 0.
        return Collections.singletonList(image);
    }

    @Override
    public int getMaterialType() {
        // A subclass whose network reports a material type overrides this.
        return 0;
    }

    @Override
    public String getAppName() {
        // App information defaults to null, not empty strings, so callers must check for null.
        return null;
    }

    @Override
    public String getAppPackageName() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppPublisher() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public String getAppPermissionUrl() {
        return null;
    }

    @Override
    public String getAppIntroduceUrl() {
        return null;
    }

    @Override
    public View getMediaView() {
        // Null means there is no media view, and the image list is the only material.
        return null;
    }
}
