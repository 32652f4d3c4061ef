package cj.mobile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cj.mobile.listener.CJNativeListener;

/**
 * Stand-in for the CJ self-render native ad, its material built from the space id; registering
 * views reports the exposure, and the click views report clicks.
 */
public class CJNative extends CJAd {
    private CJNativeListener listener;
    private String spaceId;

    public void loadAd(Context context, String spaceId, CJNativeListener listener) {
        this.listener = listener;
        this.spaceId = spaceId;
        answer(spaceId, listener::loadSuccess, listener::onError);
    }

    public String getTitle() {
        return "title of " + spaceId;
    }

    public String getDesc() {
        return "description of " + spaceId;
    }

    public String getImageUrl() {
        return "cj-image:" + spaceId;
    }

    public String getIconUrl() {
        return "cj-icon:" + spaceId;
    }

    public String getButtonText() {
        return "open";
    }

    public void registerView(ViewGroup container, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onClick());
        }
        listener.onShow();
    }

    @Override
    public void close() {
        listener.onClose();
    }
}
