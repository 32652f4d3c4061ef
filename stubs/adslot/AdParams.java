package adslot;

import ads.RewardAdInfo;

/**
 * Stand-in for the mediation SDK's ad slot sizes: image size, express size, orientation and the
 * slot's ad config.
 */
public class AdParams {
    private final int width;
    private final int height;
    private final float expressWidth;
    private final float expressHeight;
    private final int orientation;
    private final RewardAdInfo adConfig;

    public AdParams(int width, int height, float expressWidth, float expressHeight, int orientation, RewardAdInfo adConfig) {
        this.width = width;
        this.height = height;
        this.expressWidth = expressWidth;
        this.expressHeight = expressHeight;
        this.orientation = orientation;
        this.adConfig = adConfig;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public float getExpressHeight() {
        return expressHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    public RewardAdInfo getAdConfig() {
        return adConfig;
    }
}
