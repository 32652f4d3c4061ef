/*
 * Decodes a Base64 string with Android's default flags into raw bytes.
 */
package com.baihemob.ad.custom_ad.http;

import android.util.Base64;

public class AESUtil {
    public static byte[] base64Decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
