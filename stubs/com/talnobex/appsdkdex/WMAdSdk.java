package com.talnobex.appsdkdex;

import android.content.Context;
import android.text.TextUtils;

/**
 * Stand-in for the WM ad network's SDK entry: built with the app's token and key, its init
 * succeeds for a non-empty token and fails through the callback otherwise. {@link #ecpm} (the
 * price of its ads) and {@link #noFill} (answer every request with "no ad") are for a test or
 * example to set.
 */
public class WMAdSdk {
    public static double ecpm;
    public static boolean noFill;
    /** The application the SDK was built for; its ads' views are made in it. */
    public static Context appContext;

    public interface IInitCallback {
        void onSuccess();

        void onFail(String message);
    }

    private final Builder builder;

    private WMAdSdk(Builder builder) {
        this.builder = builder;
    }

    public void init(IInitCallback callback) {
        if (TextUtils.isEmpty(builder.token)) {
            callback.onFail("token is empty");
        } else {
            callback.onSuccess();
        }
    }

    public static class Builder {
        private String token;
        public String key;
        public String wxAppId;
        public boolean debug;
        public boolean personalized;
        public WMCustomPrivateController privateController;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setkey(String key) {
            this.key = key;
            return this;
        }

        public Builder setWXAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder enableSensor(boolean enable) {
            return this;
        }

        public Builder enableCrashHandle(boolean enable) {
            return this;
        }

        public Builder enableHiddenApiExemptions(boolean enable) {
            return this;
        }

        public Builder enablePersonalized(boolean enable) {
            personalized = enable;
            return this;
        }

        public Builder setPrivateController(WMCustomPrivateController controller) {
            privateController = controller;
            return this;
        }

        public WMAdSdk build(Context context) {
            appContext = context.getApplicationContext();
            return new WMAdSdk(this);
        }
    }
}
