package com.torrotra.sdk;

/** The end of the Fission SDK's init. */
public interface FissionInitCallback {
    void onInitSuccess();

    /**
     * The error code is an int. Adapters turn it into a string for HXErrorInfo.
     */
    void onInitFail(int errCode, String errMsg);
}
