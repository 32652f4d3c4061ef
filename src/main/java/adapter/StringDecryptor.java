/*
 * Decodes the adapter's encoded string literals through one shared WMStringFogImpl, always with
 * the same "WM" key.
 */
package adapter;

import com.talnobex.appsdkdex.crypt.WMStringFogImpl;

public final class StringDecryptor {
    public static final WMStringFogImpl stringFog = new WMStringFogImpl();
    public static String decode(String encode){
        return stringFog.decrypt(encode, "WM");
    }

    public static String decrypt(String encode) {
        return decode(encode);
    }
}
