/*
 * Runs one ad request as an auction across the channels configured for a space, then hands the
 * winning adapter to the caller for showing. loadAd looks up the space, creates an adapter per
 * channel through the subclass's createAd and starts each one. Adapters answer through the
 * AdLoadContext callbacks, which update each channel's status in channels and the leading adapter
 * in bestAd. isLoadFinished decides when enough answers are in, and finishLoad delivers the result
 * to listener, with timers on the main looper bounding the wait. After loading, show and data
 * calls go to bestAd, and destroy releases it.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.torrotra.sdk.ad.base.HXBaseListener;
import com.torrotra.sdk.ad.nativead.inner.HXNativeAdData;
import com.torrotra.sdk.ad.unified.inner.HXUnifiedNativeAdData;
import com.torrotra.sdk.config.HXRequestConfig;
import com.torrotra.sdk.model.HXErrorInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AdLoaderBase implements AdLoadContext {

    public Context context;
    public String spaceId;
    public String requestId;
    public String trackerId;
    /**
     * Overall wait in milliseconds, copied into each channel's config and used as the delay of
     * timeoutMsg.
     */
    public int timeout;
    public int isLog;
    public int width;
    public int height;
    /**
     * Delay in milliseconds of biddingTimeoutMsg, which is scheduled only when it is shorter than
     * timeout.
     */
    public int biddingDelay;
    public int discountRate;
    public Map<String, Object> extraParams;
    public HXBaseListener listener;
    /**
     * Highest-priced loaded adapter so far. It is null until an adapter loads and again after
     * destroy.
     */
    public BaseAdapter bestAd;
    /**
     * One config per started channel, whose status moves from STATE_LOADING to loaded or failed
     * and is read by the finish checks. destroy sets the list to null.
     */
    public List<AdConfig> channels = new ArrayList<>();
    /**
     * Set when a result has been delivered; callbacks and timers check it and stop.
     */
    public boolean finished = false;
    /**
     * Set by either timer, it makes isBiddingFinished true, so pending bidding channels stop
     * holding back completion.
     */
    public boolean timedOut = false;
    public Handler handler;
    /**
     * Handler message codes for the bidding wait, the overall wait and the retry after a config
     * re-request.
     */
    public final int biddingTimeoutMsg = 10001;
    public final int timeoutMsg = 10002;
    public final int fallbackMsg = 10003;
    /**
     * Allows one config re-request per loader; a second missing-config result fails the load.
     */
    public boolean fallbackRequested = false;
    // While loadAd adds channels, a channel that answers at once cannot yet see the later ones, so
    // its finish check waits until all are added.
    public boolean addingChannels = false;
    /**
     * Set by isLoadFinished when it refused a check during channel adding, so loadAd repeats the
     * check afterwards.
     */
    public boolean finishDeferred = false;
    /**
     * Every adapter that loaded, winner included; reportLoss notifies the ones that lost.
     */
    public List<BaseAdapter> candidates = new ArrayList<>();

    public AdLoaderBase(Context context, HXRequestConfig requestConfig, HXBaseListener adListener) {
        // The handler runs on the main looper, so all three timers are handled on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Retries loadAd 2 seconds after requestFallback, when the refreshed config
                    // may be stored; the retry is skipped if a result was already delivered.
                    case fallbackMsg:
                        if (finished) {
                            return;
                        }
                        loadAd();
                        break;
                    // At the end of the bidding wait, the load finishes with the current leader if
                    // there is one. With no leader it keeps waiting, but timedOut now lets the
                    // next answer finish without waiting for the other bidders.
                    case biddingTimeoutMsg:
                        timedOut = true;
                        if (finished) {
                            return;
                        }
                        if (bestAd == null) {
                            return;
                        }
                        AdLog.info(SdkConstants.LOG_TAG, "loadAd bidding timeout");
                        finishLoad();
                        break;
                    // The overall wait ends the load whatever is still pending; with no leader,
                    // finishLoad reports ERR_AD_INVALID.
                    case timeoutMsg:
                        timedOut = true;
                        if (finished) {
                            return;
                        }
                        AdLog.info(SdkConstants.LOG_TAG, "loadAd timeout");
                        finishLoad();
                        break;
                }
            }
        };
        this.context = context;
        spaceId = requestConfig.getSpaceId();
        timeout = requestConfig.getTimeout();
        width = requestConfig.getWidth();
        height = requestConfig.getHeight();
        extraParams = requestConfig.getExtraParam();
        listener = adListener;
        // 生成ID
        requestId = RequestIdGenerator.generateRequestId();
        // Sent as the appId of every report.
        trackerId = SdkManager.getInstance().getAppId();
    }

    /**
     * Subclasses build the format-specific adapter for one channel. The loader passes itself as
     * the callback, so the adapter's results come back to onAdLoad or onLoadFailed.
     */
    public abstract BaseAdapter createAd(AdConfig adInfo, AdLoadContext callback);

    @Override
    public void onAdClick(BaseAdapter adapter) {
        notifyClicked();
    }

    @Override
    public void onAdClose(BaseAdapter adapter) {
        notifyClosed();
    }

    @Override
    public void onAdShow(BaseAdapter adapter) {
        notifyExposed();
    }

    @Override
    public void onShowFailed(BaseAdapter adapter, HXErrorInfo error) {
        notifyExposeFailed(error);
    }

    @Override
    public void onAdLoad(BaseAdapter adapter) {
        if (adapter == null) {
            return;
        }
        try {
            AdConfig config = adapter.getConfig();
            if (config == null) {
                return;
            }
            if (candidates != null) {
                candidates.add(adapter);
            }
            // The status moves past STATE_LOADING before the finish checks, so this channel no longer
            // counts as pending.
            config.setStatus(SdkConstants.STATE_LOADED);
            // A load that arrives after the result is recorded as a candidate but cannot change
            // the winner.
            if (finished) {
                return;
            }
            onCandidateReady(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps bestAd at the highest price seen. With a leader at 50, an answer at 80 replaces it and
     * one at 50 does not, so ties go to the earlier answer. It then finishes if nothing pending
     * can still matter.
     */
    public final void onCandidateReady(BaseAdapter adapter) {
        if (bestAd == null) {
            // 首次记录最优解
            bestAd = adapter;
        } else {
            int incomingCpm = adapter.getPrice();
            int currentBestCpm = bestAd.getPrice();
            if (!finished && currentBestCpm < incomingCpm) {
                bestAd = adapter;
            }
        }
        if (!isLoadFinished()) {
            // 等待其余竞价返回结果
            return;
        }
        finishLoad();
    }

    /**
     * Called by the owner to start and again by the fallback timer. Errors found before any
     * channel starts go straight to notifyLoadFailed.
     */
    public void loadAd() {
        try {
            AdLog.info(SdkConstants.LOG_TAG, "loadAd spaceId:" + spaceId);
            SdkManager.getInstance().fetchOaid();
            if (context == null) {
                notifyLoadFailed(new HXErrorInfo(SdkConstants.ERR_CONFIG_NULL, SdkConstants.ERR_CONFIG_NULL));
                return;
            }
            // A missing space first triggers one config re-request with a retry in 2 seconds; only
            // a miss on the retry fails with ERR_CONFIG_INVALID.
            AdInfo adInfo = AdConfigManager.getInstance().getAdSpace(spaceId);
            if (adInfo == null) {
                if (!fallbackRequested) {
                    requestFallback();
                    return;
                }
                notifyLoadFailed(new HXErrorInfo(SdkConstants.ERR_CONFIG_INVALID, SdkConstants.ERR_CONFIG_INVALID));
                return;
            }
            List<AdChannel> channels = adInfo.getItems();
            if (channels == null || channels.isEmpty()) {
                notifyLoadFailed(new HXErrorInfo(SdkConstants.ERR_CONFIG_EXPIRED, SdkConstants.ERR_CONFIG_EXPIRED));
                return;
            }
            // The space config fields are used as stored: isLog turns off reporting when it is
            // 1, bidTime is the bidding wait in milliseconds, and profit is the percent that
            // each channel takes off its bids; a non-positive one becomes 10.
            isLog = adInfo.getIsLog();
            biddingDelay = adInfo.getBidTime();
            discountRate = adInfo.getProfit();
            reportEvent(SdkConstants.EVENT_REQUEST);

            if (discountRate <= 0) {
                discountRate = 10;
            }
            // Both timers start before the first channel. Example: a bidTime of 1500 and a timeout
            // of 3000 end bidding at 1.5 s and the whole load at 3 s, while a bidTime of 3000
            // leaves only the 3 s timer.
            scheduleBiddingTimeout();
            scheduleTimeout();
            addingChannels = true;
            for (AdChannel info : channels) {
                if (info == null) {
                    continue;
                }
                addChannel(info);
            }
            addingChannels = false;
            // Repeats a finish check that adapters asked for during adding. If every channel
            // answered synchronously, no later callback would come, and the load would wait for
            // the overall timer.
            if (finishDeferred && isLoadFinished()) {
                finishLoad();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives each channel its own config. The config combines the channel's ids, bidding type and
     * configured price with the loader-wide timeout, discount, size and extras, and starts as
     * STATE_LOADING.
     */
    public final void addChannel(AdChannel adChannel) {
        try {
            AdConfig channelConfig = new AdConfig();
            channelConfig.setChannel(adChannel.getChannel());
            channelConfig.setChannelAppId(adChannel.getChannelAppId());
            channelConfig.setAppSecret(adChannel.getAppSecret());
            channelConfig.setBiddingType(adChannel.getBiddingType());
            channelConfig.setChannelSpaceId(adChannel.getChannelSpaceId());
            channelConfig.setPrice(adChannel.getPrice());
            channelConfig.setPriority(adChannel.getPriority());
            channelConfig.setTimeout(timeout);
            channelConfig.setDiscountRate(discountRate);
            channelConfig.setWidth(width);
            channelConfig.setHeight(height);
            channelConfig.setStatus(SdkConstants.STATE_LOADING);
            channelConfig.setExtraParams(extraParams);
            BaseAdapter adapter = createAd(channelConfig, this);
            // The config joins channels before the adapter starts, so an answer given during
            // adapter.loadAd already finds its channel counted. If createAd throws, the channel is
            // left out.
            channels.add(channelConfig);
            adapter.loadAd();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one event tagged with requestId. The winner's channel fields and price are added only
     * once bestAd exists, so EVENT_REQUEST carries none and later events carry the winner's.
     */
    public void reportEvent(int event) {
        if (isLog == 1) {
            // 该广告位关闭上报
            return;
        }
        ReportData reportData = new ReportData();
        reportData.setRequestId(requestId);
        reportData.setAppId(trackerId);
        reportData.setSpaceId(spaceId);
        if (bestAd != null) {
            reportData.setChannel(bestAd.getChannel());
            reportData.setChannelAppId(bestAd.getChannelAppId());
            reportData.setChannelSpaceId(bestAd.getChannelSpaceId());
            reportData.setBiddingType(bestAd.getBiddingType());
            reportData.setPrice(bestAd.getPrice());
        }
        reportData.setEventType(event);
        reportData.setTimestamp(System.currentTimeMillis());
        HttpRequestUtil httpRequestUtil = new HttpRequestUtil();
        httpRequestUtil.reportData(reportData);
    }

    /**
     * Only pending channels whose biddingType is FLAG_TRUE are waited on here. A timeout or an
     * empty list ends the wait at once.
     */
    public final boolean isBiddingFinished() {
        if (timedOut) {
            return true;
        }
        if (channels == null || channels.isEmpty()) {
            return true;
        }
        for (AdConfig config : channels) {
            // Statuses above STATE_LOADING (loaded or failed) are settled; only pending bidding
            // channels hold back completion.
            if (config.getStatus() > SdkConstants.STATE_LOADING) {
                continue;
            }
            if (SdkConstants.FLAG_TRUE != config.getBiddingType()) {
                continue;
            }
            AdLog.info(SdkConstants.LOG_TAG, "bidding not finish channel:" + config.getChannel() + "; space:" + config.getChannelSpaceId() + ";status:" + config.getStatus());
            return false;
        }
        return true;
    }

    /**
     * While channels are being added, this answers false and notes finishDeferred. After bidding
     * ends, a pending non-bidding channel holds back completion only if its configured price could
     * beat the leader: with a leader at 50, a pending channel at 30 is ignored while one at 60
     * keeps the load open.
     */
    public final boolean isLoadFinished() {
        if (addingChannels) {
            finishDeferred = true;
            return false;
        }
        if (channels == null || channels.isEmpty()) {
            return true;
        }
        boolean biddingFinish = isBiddingFinished();
        if (!biddingFinish) {
            return false;
        }
        try {
            for (AdConfig config : channels) {
                if (config.getStatus() > SdkConstants.STATE_LOADING) {
                    continue;
                }
                if (SdkConstants.TYPE_NONE == config.getBiddingType()) {
                    if (bestAd == null || bestAd.getPrice() < config.getPrice()) {
                        AdLog.info(SdkConstants.LOG_TAG, " load is not finish " + " channel:" + config.getChannel() + "; space:" + config.getChannelSpaceId() + ";status:" + config.getStatus());
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * finished is set before notifying, so a later call from a listener or callback produces no
     * second result.
     */
    public void finishLoad() {
        if (finished) {
            return;
        }
        finished = true;
        if (bestAd == null) {
            notifyLoadFailed(new HXErrorInfo(SdkConstants.ERR_AD_INVALID, SdkConstants.ERR_AD_INVALID));
            return;
        }
        notifyLoadSucceed();
    }

    /**
     * Reports EVENT_LOADED with the winner's data, tells the listener, notifies the losers and
     * then cancels the timers.
     */
    public final void notifyLoadSucceed() {
        if (listener == null) {
            return;
        }
        reportEvent(SdkConstants.EVENT_LOADED);
        listener.onAdLoadSucceed();
        reportLoss();
        cancelTimeouts();
    }

    /**
     * Sets finished itself, because the config errors in loadAd call this without going through
     * finishLoad.
     */
    public void notifyLoadFailed(HXErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }
        finished = true;
        listener.onAdLoadFailed(errorInfo);
        cancelTimeouts();
    }

    /**
     * Afterwards channels and handler are null, so no timer can be scheduled and the show and data
     * methods return early.
     */
    public void destroy() {
        try {
            if (bestAd != null) {
                bestAd.release();
            }
            if (channels != null) {
                channels.clear();
                channels = null;
            }
            context = null;
            listener = null;
            bestAd = null;
            if (handler != null) {
                handler.removeMessages(biddingTimeoutMsg);
                handler.removeMessages(timeoutMsg);
                handler.removeMessages(fallbackMsg);
            }
            handler = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAd(ViewGroup container) {
        if (bestAd == null) {
            return;
        }
        bestAd.showInContainer(container);
    }

    public boolean isAdReady() {
        if (bestAd == null) {
            return false;
        }
        return bestAd.isReady();
    }

    public void attachContext(Context context) {
        if (bestAd == null) {
            return;
        }
        bestAd.attachContext(context);
    }

    /**
     * Forwards the map to the winner's reportLoss and does nothing before a winner exists.
     */
    public void reportParams(Map<String, Object> data) {
        if (bestAd == null) {
            return;
        }
        bestAd.reportLoss(data);
    }

    /**
     * Forwards the map to the winner's reportWin and does nothing before a winner exists.
     */
    public void updateParams(Map<String, Object> params) {
        if (bestAd == null) {
            return;
        }
        bestAd.reportWin(params);
    }

    public List<HXNativeAdData> getNativeAds() {
        if (bestAd == null) {
            return null;
        }
        return bestAd.getNativeAds();
    }

    public List<HXUnifiedNativeAdData> getUnifiedNativeAds() {
        if (bestAd == null) {
            return null;
        }
        return bestAd.getUnifiedNativeAds();
    }

    /**
     * Marks the channel failed, then repeats the finish check, since this channel may have been
     * the last one holding back completion.
     */
    @Override
    public void onLoadFailed(BaseAdapter adapter, HXErrorInfo error) {
        if (adapter == null) {
            return;
        }
        try {
            AdConfig config = adapter.getConfig();
            if (config == null) {
                return;
            }
            config.setStatus(SdkConstants.STATE_FAILED);
            // A failure with ERR_SDK_NOT_IMPORTED only marks the channel and runs no finish check,
            // so it never ends the load by itself.
            if (error.getCode() == SdkConstants.ERR_SDK_NOT_IMPORTED) {
                return;
            }
            // Once a result was delivered, a later failure of any adapter is not a second one.
            if (finished || !isLoadFinished()) {
                return;
            }
            // If the failing adapter matches the leader on channel, channel app id and channel
            // space id, the load fails with this error instead of finishing with the leader.
            if (isDuplicate(adapter)) {
                notifyLoadFailed(error);
                return;
            }
            finishLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isDuplicate(BaseAdapter adapter) {
        try {
            if (adapter == null || bestAd == null) {
                return false;
            }
            return adapter.getChannel() == bestAd.getChannel()
                    && adapter.getChannelAppId() == bestAd.getChannelAppId()
                    && adapter.getChannelSpaceId() == bestAd.getChannelSpaceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public final void cancelTimeouts() {
        if (handler == null) {
            return;
        }
        try {
            handler.removeMessages(biddingTimeoutMsg);
            handler.removeMessages(timeoutMsg);
            if (fallbackRequested) {
                handler.removeMessages(fallbackMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scheduleBiddingTimeout() {
        if (handler == null) {
            return;
        }
        if (biddingDelay >= timeout) {
            return;
        }
        handler.sendEmptyMessageDelayed(biddingTimeoutMsg, biddingDelay);
    }

    public final void scheduleTimeout() {
        if (handler == null) {
            return;
        }
        handler.sendEmptyMessageDelayed(timeoutMsg, timeout);
    }

    /**
     * The flag is set before scheduling, so cancelTimeouts also clears this retry.
     */
    public final void requestFallback() {
        fallbackRequested = true;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(fallbackMsg, 2000L);
        }
        AdConfigManager.getInstance().requestConfig(1);
    }

    public final void notifyClicked() {
        if (listener == null) {
            return;
        }
        reportEvent(SdkConstants.EVENT_CLICKED);
        listener.onAdClicked();
    }

    public void notifyExposed() {
        if (listener == null) {
            return;
        }
        reportEvent(SdkConstants.EVENT_EXPOSED);
        listener.onAdExposed();
    }

    public final void notifyClosed() {
        if (listener == null) {
            return;
        }
        listener.onAdClosed();
    }

    public final void notifyExposeFailed(HXErrorInfo errorInfo) {
        if (listener == null) {
            return;
        }
        listener.onAdExposeFailed(errorInfo);
    }

    /**
     * Returns 0 before a winner exists and after destroy.
     */
    public int getWinPrice() {
        if (bestAd == null) {
            return 0;
        }
        return bestAd.getPrice();
    }

    /**
     * Sends lossReason 0 and winPrice to each candidate whose channel space id differs from the
     * winner's, so the winner and any adapter on the same channel space are skipped. Example: with
     * candidates priced 80 (the winner) and 50 on another space, the second one gets winPrice 80.
     */
    public final void reportLoss() {
        // 竞败
        try {
            if (candidates == null || candidates.isEmpty()) {
                return;
            }
            for (BaseAdapter adapter : candidates) {
                if (adapter == null) {
                    continue;
                }
                if (bestAd != null) {
                    AdConfig config = adapter.getConfig();
                    AdConfig bestConfig = bestAd.getConfig();
                    if (config != null && bestConfig != null && config.getChannelSpaceId() == bestConfig.getChannelSpaceId()) {
                        continue;
                    }
                }
                Map<String, Object> params = new HashMap<>();
                params.put("lossReason", 0);
                if (bestAd != null) {
                    params.put("winPrice", bestAd.getPrice());
                }
                adapter.reportLoss(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
