package com.ptg.adsdk.lib.model;

/** Stand-in for the PTG SDK's loss notice. */
public class AdBidLossReason {
    public String lossCode;
    public int winPrice;
    public String winAdnId;

    public void setLossCode(String lossCode) {
        this.lossCode = lossCode;
    }

    public void setWinPrice(int winPrice) {
        this.winPrice = winPrice;
    }

    public void setWinAdnId(String winAdnId) {
        this.winAdnId = winAdnId;
    }
}
