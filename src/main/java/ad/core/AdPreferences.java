/*
 * Wraps Android SharedPreferences for the SDK, reading and writing strings and floats in private
 * preference files named from a fixed prefix plus an optional domain. All access goes through
 * getPrefs, which needs the AdSdk context to be available before any call. Every read or write
 * catches any Throwable, prints it, and returns null or 0 instead, so callers never see an
 * exception. Writes use apply, so they are queued and not yet on disk when the method returns.
 */
package ad.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baihemob.ad.AdSdk;

/**
 * 作用： 进行数据存储
 */
public class AdPreferences {

    public static AdPreferences instance;

    /**
     * The instance is created on the first call; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static AdPreferences getInstance() {
        if (instance == null) {
            synchronized (AdPreferences.class) {
                if (instance == null) {
                    instance = new AdPreferences();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty domain maps to the base file, and any other domain gets its own file: "x"
     * gives the base name with ".x" appended.
     */
    public final SharedPreferences getPrefs(String domainName) {
        if (TextUtils.isEmpty(domainName)) {
            return AdSdk.getInstance().getContext().getSharedPreferences("SP_com.baihemob.ad", Context.MODE_PRIVATE);
        } else {
            return AdSdk.getInstance().getContext().getSharedPreferences("SP_com.baihemob.ad." + domainName, Context.MODE_PRIVATE);
        }
    }

    public void saveString(String key, String value) {
        saveStringTo(null, key, value);
    }

    public String loadString(String key) {
        return loadStringFrom(null, key);
    }

    /**
     * Reads only the base file; a missing key or any failure yields 0, so a stored 0 and an absent
     * value look the same.
     */
    public float loadFloat(String key) {
        try {
            return getPrefs("").getFloat(key, 0);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null both for a missing key and for a failed read.
     */
    public String loadStringFrom(String domainName, String key) {
        try {
            return getPrefs(domainName).getString(key, null);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveFloat(String key, float value) {
        try {
            getPrefs("").edit().putFloat(key, value).apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void saveStringTo(String domainName, String key, String value) {
        try {
            getPrefs(domainName).edit().putString(key, value).apply();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
