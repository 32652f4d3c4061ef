package com.meishu.sdk.core.ad.feed;

import com.meishu.sdk.core.utils.AdErrorInfo;

import java.util.List;

/** Stand-in for the Meishu self-render feed ads' load listener. */
public interface FeedAdEventListener {
    void onAdReady(List<IFeedAd> ads);

    void onAdError(AdErrorInfo error);
}
