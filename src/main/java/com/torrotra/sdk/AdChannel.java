package com.torrotra.sdk;

/**
 * One ad network channel of a space: the network, the app's id and secret on it, the network's
 * space id, fixed price or bidding, and the price. The config sets it under its own names; the
 * loaders read it under theirs.
 */
public class AdChannel {
    private int channel;
    private String channelAppId;
    private String appSecret;
    private String channelSpaceId;
    private int biddingType;
    private int price;

    /**
     * The setter names differ from the getters: setChannelId feeds getChannel, setEcpm feeds
     * getPrice, setBidType feeds getBiddingType.
     */
    public void setChannelId(int channelId) {
        channel = channelId;
    }

    public void setAppId(String appId) {
        channelAppId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setSpaceId(String spaceId) {
        channelSpaceId = spaceId;
    }

    public void setBidType(int bidType) {
        biddingType = bidType;
    }

    /**
     * For example, setEcpm(350) makes both getPrice() and getPriority() return 350.
     */
    public void setEcpm(int ecpm) {
        price = ecpm;
    }

    public int getChannel() {
        return channel;
    }

    public String getChannelAppId() {
        return channelAppId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getChannelSpaceId() {
        return channelSpaceId;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public int getPrice() {
        return price;
    }

    /** Channels are ranked by their price. */
    public int getPriority() {
        // This is the same field as getPrice, so changing the price also changes the rank.
        return price;
    }
}
