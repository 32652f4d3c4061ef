package com.torrotra.sdk;

import java.util.Map;

/**
 * One channel of a request, as the loader hands it to an adapter: the loader sets it under its
 * names, the adapters and factories read it under theirs.
 */
public class AdConfig {
    /**
     * Unset ints read 0 and unset strings and extras read null.
     */
    private int channel;
    private String appId;
    private String appKey;
    private String spaceId;
    private int priceType;
    private int defaultPrice;
    private int priority;
    private int timeoutMillis;
    private int discountRate;
    private int width;
    private int height;
    private int status;
    private Map<String, Object> extras;

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Setter and getter names differ: setChannelAppId feeds getAppId, and setAppSecret feeds
     * getAppKey.
     */
    public void setChannelAppId(String channelAppId) {
        appId = channelAppId;
    }

    public void setAppSecret(String appSecret) {
        appKey = appSecret;
    }

    public void setChannelSpaceId(String channelSpaceId) {
        spaceId = channelSpaceId;
    }

    public void setBiddingType(int biddingType) {
        priceType = biddingType;
    }

    public void setPrice(int price) {
        defaultPrice = price;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Read back through getTimeoutMillis.
     */
    public void setTimeout(int timeout) {
        timeoutMillis = timeout;
    }

    public void setDiscountRate(int discountRate) {
        this.discountRate = discountRate;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The map is kept as passed, not copied, so later changes by the caller show through
     * getExtras.
     */
    public void setExtraParams(Map<String, Object> extraParams) {
        extras = extraParams;
    }

    /** The ad network of this channel. */
    public int getChannel() {
        return channel;
    }

    public String getAppId() {
        return appId;
    }

    /** The app's key (secret) on the network. */
    public String getAppKey() {
        return appKey;
    }

    public String getSpaceId() {
        return spaceId;
    }

    /**
     * Same field as getSpaceId. The two names serve readers that use different names.
     */
    public String getChannelSpaceId() {
        return spaceId;
    }

    public int getPriceType() {
        return priceType;
    }

    /**
     * Same field as getPriceType.
     */
    public int getBiddingType() {
        return priceType;
    }

    /** The percent taken off each bid: the space's price, 10 when not positive. */
    public int getDiscountRate() {
        return discountRate;
    }

    public int getDefaultPrice() {
        return defaultPrice;
    }

    /**
     * Same field as getDefaultPrice.
     */
    public int getPrice() {
        return defaultPrice;
    }

    public int getPriority() {
        return priority;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getStatus() {
        return status;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
