package com.talnobex.appsdkdex.crypt;

/**
 * Stand-in for the WM SDK's string obfuscation: it returns its input unchanged (nothing is decoded).
 */
public class WMStringFogImpl {
    public String decrypt(String data, String key) {
        return data;
    }
}
