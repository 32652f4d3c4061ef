package com.zm.fissionsdk.api;

/** Stand-in for the Fission SDK's privacy switches. */
public class FissionSensitivityController {
    public boolean canGetAndroidId;
    public boolean canGetOaid;
    public boolean canGetLocation;
    public boolean canReadPhoneState;
    public boolean canGetNetworkState;
    public boolean canGetAppList;

    public static class Builder {
        private final FissionSensitivityController controller = new FissionSensitivityController();

        public Builder setCanGetAndroidId(boolean can) {
            controller.canGetAndroidId = can;
            return this;
        }

        public Builder setCanGetOaid(boolean can) {
            controller.canGetOaid = can;
            return this;
        }

        public Builder setCanGetLocation(boolean can) {
            controller.canGetLocation = can;
            return this;
        }

        public Builder setCanReadPhoneState(boolean can) {
            controller.canReadPhoneState = can;
            return this;
        }

        public Builder setCanGetNetworkState(boolean can) {
            controller.canGetNetworkState = can;
            return this;
        }

        public Builder setCanGetAppList(boolean can) {
            controller.canGetAppList = can;
            return this;
        }

        public FissionSensitivityController build() {
            return controller;
        }
    }
}
