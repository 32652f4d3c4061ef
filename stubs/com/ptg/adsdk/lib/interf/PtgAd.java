package com.ptg.adsdk.lib.interf;

import com.ptg.adsdk.lib.model.AdBidLossReason;

/** Stand-in for a loaded PTG ad. */
public interface PtgAd {
    double getEcpm();

    void notifyBidWin(int price, int secondPrice);

    void notifyBidLoss(AdBidLossReason reason);

    void destroy();
}
