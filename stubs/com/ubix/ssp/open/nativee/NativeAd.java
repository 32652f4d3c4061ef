package com.ubix.ssp.open.nativee;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ubix.ssp.open.UBiXAd;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for a loaded UBiX self-render native ad, its material built from the space id; its
 * registered click views report clicks, and registering reports the exposure.
 */
public class NativeAd extends UBiXAd {
    public boolean videoMute;

    NativeAd(Context context, String spaceId) {
        request(context, spaceId);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    public String getTitle() {
        return "title of " + spaceId;
    }

    public String getDesc() {
        return "description of " + spaceId;
    }

    public String getImageUrl() {
        return "ubix-image:" + spaceId;
    }

    public List<UBiXImage> getImageList() {
        return Collections.singletonList(new UBiXImage(getImageUrl(), 640, 360));
    }

    public int getCreativeType() {
        return 1;
    }

    public String getAppName() {
        return null;
    }

    public String getAppPackageName() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public String getAppPublisher() {
        return null;
    }

    public String getAppPrivacyLink() {
        return null;
    }

    public String getAppPermissionLink() {
        return null;
    }

    public String getAppIntroduceLink() {
        return null;
    }

    public String getAppIcon() {
        return "ubix-icon:" + spaceId;
    }

    public View getMediaView() {
        return null;
    }

    public String getActionButtonText() {
        return "open";
    }

    public void setVideoMute(boolean mute) {
        videoMute = mute;
    }

    public void registerViews(ViewGroup container, List<View> clickViews, List<View> creativeViews,
            UBiXNativeInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(listener::onAdClicked);
        }
        listener.onAdExposed();
    }
}
