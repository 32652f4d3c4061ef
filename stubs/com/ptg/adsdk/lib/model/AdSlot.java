package com.ptg.adsdk.lib.model;

/** Stand-in for the PTG SDK's ad request. */
public class AdSlot {
    private String ptgSlotId;
    public float expressWidthDp;
    public float expressHeightDp;

    public String getPtgSlotId() {
        return ptgSlotId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPtgSlotId(String id) {
            slot.ptgSlotId = id;
            return this;
        }

        public Builder setExpressViewAcceptedDpSize(float width, float height) {
            slot.expressWidthDp = width;
            slot.expressHeightDp = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
