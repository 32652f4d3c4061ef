package com.baihemob.ad.ad.impl;

/** An ad the SDK's own server bid with: its price, and the win or loss notice it got. */
public class ServiceAd {
    private final int bidPrice;
    public Integer winPrice;
    public Integer lossPrice;

    public ServiceAd(int bidPrice) {
        this.bidPrice = bidPrice;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public void sendWinNotice(int price) {
        winPrice = price;
    }

    public void sendLossNotice(int winnerPrice) {
        lossPrice = winnerPrice;
    }
}
