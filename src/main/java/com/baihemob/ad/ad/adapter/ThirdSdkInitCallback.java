/*
 * A third-party SDK start result: failure names the initializer and a message.
 */
package com.baihemob.ad.ad.adapter;

public interface ThirdSdkInitCallback {
    void onFailed(ThirdSdkInit sdkInit, String msg);

    void onSucceed(String msg);
}
