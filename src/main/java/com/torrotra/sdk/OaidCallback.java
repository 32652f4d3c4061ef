/*
 * Receives the OAID string on success, or the exception that ended the lookup.
 */
package com.torrotra.sdk;

public interface OaidCallback {
    void onSuccess(String oaid);

    void onError(Exception e);
}
