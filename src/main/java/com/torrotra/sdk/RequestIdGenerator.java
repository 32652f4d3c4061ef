/*
 * Builds a request id by passing a random UUID through IdEncryptor.encrypt; if encryption throws,
 * the plain UUID string is returned.
 */
package com.torrotra.sdk;

import java.util.UUID;

public class RequestIdGenerator {
    public static String generateRequestId() {
        String encRequestId = UUID.randomUUID().toString();
        try {
            encRequestId = IdEncryptor.encrypt(encRequestId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encRequestId;
    }
}
