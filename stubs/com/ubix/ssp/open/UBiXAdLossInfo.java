package com.ubix.ssp.open;

/** Stand-in for the UBiX ad network's loss notice. */
public class UBiXAdLossInfo {
    public String lossReason;
    public int winPrice;
    public String winPlatform;
}
