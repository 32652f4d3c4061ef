package com.torrotra.sdk;

/** The end of a network SDK's init. */
public interface InitCallback {
    void onSuccess();

    /**
     * The code is an int. Adapters turn it into a string for HXErrorInfo.
     */
    void onFail(int code, String message);
}
