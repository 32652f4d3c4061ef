/*
 * Reports a config request's result text, or its failure code and message.
 */
package com.torrotra.sdk;

public interface ConfigCallback {
    void onSuccess(String result);

    void onFailure(String code, String message);
}
