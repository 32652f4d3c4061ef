/*
 * Holds the fields of one reported ad event, filled only through setters, and renders them as JSON
 * object text in toString. Setters only assign, so a field never set keeps its Java default: null
 * for the strings and zero for the numbers.
 */
package com.torrotra.sdk;

import org.json.JSONObject;

/** One ad event reported to the event server; its text form is the JSON object of its fields. */
public class ReportData {
    private String requestId;
    private String appId;
    private String spaceId;
    private int channel;
    private String channelAppId;
    private String channelSpaceId;
    private int biddingType;
    private int price;
    private int eventType;
    /**
     * ReportManager fills this with System.currentTimeMillis(), milliseconds since the epoch.
     */
    private long timestamp;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setChannelAppId(String channelAppId) {
        this.channelAppId = channelAppId;
    }

    public void setChannelSpaceId(String channelSpaceId) {
        this.channelSpaceId = channelSpaceId;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        try {
            // Null string fields are left out of the object, because org.json's put with a null
            // value removes the key rather than storing it.
            return new JSONObject().put("requestId", requestId).put("appId", appId).put("spaceId", spaceId)
                    .put("channel", channel).put("channelAppId", channelAppId).put("channelSpaceId", channelSpaceId)
                    .put("biddingType", biddingType).put("price", price).put("eventType", eventType)
                    .put("timestamp", timestamp).toString();
        } catch (Exception e) {
            // Any exception while building the object yields the empty object text instead of a
            // partial one.
            return "{}";
        }
    }
}
