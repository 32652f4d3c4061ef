package com.torrotra.sdk;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The config server's body encoding: Base64 of the UTF-8 JSON, both ways. */
public class ConfigCodec {
    public static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * DEFAULT accepts line breaks, so wrapped input decodes too. encode never wraps.
     */
    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
