package com.zm.fissionsdk.api;

import android.content.Context;

/** Stand-in for the Fission SDK's ad request. */
public class FissionSlot {
    public Context context;
    public String requestId;
    public int slotType;
    public String slotId;
    public int count;

    public static class Builder {
        private final FissionSlot slot = new FissionSlot();

        public Builder setContext(Context context) {
            slot.context = context;
            return this;
        }

        public Builder setRequestId(String requestId) {
            slot.requestId = requestId;
            return this;
        }

        public Builder setSlotType(int slotType) {
            slot.slotType = slotType;
            return this;
        }

        public Builder setSlotId(String slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setCount(int count) {
            slot.count = count;
            return this;
        }

        public FissionSlot build() {
            return slot;
        }
    }
}
