package com.meishu.sdk.core.ad.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.ResultBean;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Meishu self-render feed ad loader: loadAd answers on the main looper with one
 * ad whose material is built from the slot (an empty pid fails); binding views reports the
 * exposure and the click views report clicks. {@link #ecpm} is its price ("0" unless a test or
 * example sets it).
 */
public class FeedAdLoader {
    public static String ecpm = "0";

    private final MsAdSlot slot;
    private final FeedAdEventListener listener;
    private boolean destroyed;

    public FeedAdLoader(Context context, MsAdSlot slot, FeedAdEventListener listener, Object requestTag) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slot.pid == null || slot.pid.isEmpty()) {
                listener.onAdError(new AdErrorInfo(40001, "pid is empty"));
                return;
            }
            listener.onAdReady(Collections.singletonList(new IFeedAd() {
                @Override
                public boolean isAdValid() {
                    return !destroyed;
                }

                @Override
                public ResultBean getData() {
                    return new ResultBean(ecpm);
                }

                @Override
                public String getTitle() {
                    return "title of " + slot.pid;
                }

                @Override
                public String getDesc() {
                    return "description of " + slot.pid;
                }

                @Override
                public String getImageUrl() {
                    return "meishu-image:" + slot.pid;
                }

                @Override
                public String getIconUrl() {
                    return "meishu-icon:" + slot.pid;
                }

                @Override
                public String getActionText() {
                    return "open";
                }

                @Override
                public void bindViews(ViewGroup container, List<View> clickViews, InteractionListener l) {
                    for (View view : clickViews) {
                        view.setOnClickListener(v -> l.onAdClicked());
                    }
                    l.onAdExposure();
                }
            }));
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
