package com.talnobex.insightvision.openadsdk.api;

/**
 * Stand-in for the ad SDK's ad slot: the slot id an ad was requested for.
 */
public class AdSlot {
    private final String slotId;

    public AdSlot(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }
}
