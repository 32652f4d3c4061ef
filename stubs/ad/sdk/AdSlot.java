package ad.sdk;

import ads.RewardAdData;

/**
 * Stand-in for the mediation SDK's ad request: position id, sizes, ad count and reward data.
 */
public class AdSlot {
    private String posId;
    private float expressWidth;
    private float expressHeight;
    private int imageWidth;
    private int imageHeight;
    private int adCount = 1;
    private RewardAdData rewardAdData;

    public String getPosId() {
        return posId;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setPosId(String posId) {
            slot.posId = posId;
            return this;
        }

        public Builder setExpressSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setImageSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setAdCount(int count) {
            slot.adCount = count;
            return this;
        }

        public Builder setRewardAdData(RewardAdData data) {
            slot.rewardAdData = data;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
