package com.torrotra.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a request id for the servers: Base64 of its UTF-8 text. */
public class IdEncryptor {
    /**
     * No wrapping, so the result is one line. A null id throws on getBytes.
     */
    public static String encrypt(String id) {
        return Base64.encodeToString(id.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
