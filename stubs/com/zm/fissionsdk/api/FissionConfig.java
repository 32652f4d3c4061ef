package com.zm.fissionsdk.api;

import com.zm.fissionsdk.api.interfaces.IFissionRuntime;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Fission SDK's config. */
public class FissionConfig {
    public String token;
    public String appId;
    public boolean debug;
    public IFissionRuntime runtime;
    public FissionSensitivityController sensitivityController;
    public final Map<String, Object> globalConfig = new HashMap<>();

    public static class Builder {
        private final FissionConfig config = new FissionConfig();

        public Builder setToken(String token) {
            config.token = token;
            return this;
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setAllowShowNotification(boolean allow) {
            return this;
        }

        public Builder setShowDownloadToast(boolean show) {
            return this;
        }

        public Builder setFissionRuntime(IFissionRuntime runtime) {
            config.runtime = runtime;
            return this;
        }

        public Builder setSensitivityController(FissionSensitivityController controller) {
            config.sensitivityController = controller;
            return this;
        }

        public Builder addGlobalConfig(String key, Object value) {
            config.globalConfig.put(key, value);
            return this;
        }

        public FissionConfig build() {
            return config;
        }
    }
}
