package com.ptg.adsdk.lib;

import com.ptg.adsdk.lib.interf.PtgCustomController;

/** Stand-in for the PTG SDK's config. */
public class PtgSDKConfig {
    public String mediaId;
    public String mediaSecret;
    public int sdkLogo;
    public boolean debug;
    public PtgCustomController customController;

    public static class Builder {
        private final PtgSDKConfig config = new PtgSDKConfig();

        public Builder setMediaId(String mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder setMediaSecret(String mediaSecret) {
            config.mediaSecret = mediaSecret;
            return this;
        }

        public Builder setSdkLogo(int logo) {
            config.sdkLogo = logo;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setPtgCustomController(PtgCustomController controller) {
            config.customController = controller;
            return this;
        }

        public PtgSDKConfig build() {
            return config;
        }
    }
}
