package com.talnobex.common.bean;

import java.util.Map;

/**
 * Stand-in for the WM SDK's ad request: slot id, size, orientation, mute and extras.
 */
public class WMAdSlot {
    public static final String EXT_SPLASH_KEY = "splash_bean";

    private String slotId;
    private int width;
    private int height;
    public int orientation;
    public boolean muted;
    public Map<String, Object> ext;

    public String getSlotId() {
        return slotId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final WMAdSlot slot = new WMAdSlot();

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setExt(Map<String, Object> ext) {
            slot.ext = ext;
            return this;
        }

        public WMAdSlot builder() {
            return slot;
        }
    }
}
