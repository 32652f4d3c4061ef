package com.meishu.sdk.core.ad.feed;

import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.ResultBean;

import java.util.List;

/** Stand-in for a loaded Meishu self-render feed ad: its material and the app's views. */
public interface IFeedAd {
    boolean isAdValid();

    ResultBean getData();

    String getTitle();

    String getDesc();

    String getImageUrl();

    String getIconUrl();

    String getActionText();

    void bindViews(ViewGroup container, List<View> clickViews, InteractionListener listener);
}
