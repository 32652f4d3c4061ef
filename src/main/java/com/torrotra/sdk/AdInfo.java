/*
 * Holds one ad configuration entry (name, ad type, bid time, profit, log flag and a list of
 * AdChannel items), exposed both as public fields and through getter/setter pairs.
 */
package com.torrotra.sdk;

import java.util.List;

public class AdInfo implements  Cloneable{

    public String name;
    public int adType;
    public int bidTime;
    public int profit;
    public int isLog;
    public List<AdChannel> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getBidTime() {
        return bidTime;
    }

    public void setBidTime(int bidTime) {
        this.bidTime = bidTime;
    }

    public int getProfit() {
        return profit;
    }

    public void setProfit(int profit) {
        this.profit = profit;
    }

    public int getIsLog() {
        return isLog;
    }

    public void setIsLog(int isLog) {
        this.isLog = isLog;
    }

    public List<AdChannel> getItems() {
        return items;
    }

    public void setItems(List<AdChannel> items) {
        this.items = items;
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same items list instance, and
     * changes to that list's contents show up in the original too.
     */
    @Override
    public AdInfo clone() throws CloneNotSupportedException {
        return (AdInfo) super.clone();
    }
}
