package com.meishu.sdk.core.ad;

/** Stand-in for the Meishu SDK's ad request. */
public class MsAdSlot {
    public String pid;
    public int fetchCount;
    public int width;
    public int height;

    public static class Builder {
        private final MsAdSlot slot = new MsAdSlot();

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setFetchCount(int count) {
            slot.fetchCount = count;
            return this;
        }

        public Builder setWidth(int width) {
            slot.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            slot.height = height;
            return this;
        }

        public MsAdSlot build() {
            return slot;
        }
    }
}
