/*
 * Receives either the body of a successful request or its failure, once per request.
 */
package com.baihemob.ad.http;

public interface RequestCallback {
    void onSuccess(String body);

    void onFail(Throwable throwable);
}
