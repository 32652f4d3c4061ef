/*
 * Static, process-wide map from a string key to a RootTouchViewGroup. Every access swallows any
 * Throwable, so a failed lookup returns null. The HashMap accepts a null key and null values, and
 * an entry stays until removeView is called for its key.
 */
package ad.core;

import com.baihemob.ad.view.RootTouchViewGroup;

import java.util.HashMap;

public abstract class AdViewCache {

    public static HashMap<String, RootTouchViewGroup> viewMap = new HashMap<>();

    public static void removeView(String key) {
        try {
            viewMap.remove(key);
        } catch (Throwable t) {
        }
    }

    public static RootTouchViewGroup getView(String key) {
        RootTouchViewGroup result = null;
        try {
            result = viewMap.get(key);
        } catch (Throwable t) {
        }
        return result;

    }

    public static void putView(String key, RootTouchViewGroup value) {
        try {
            viewMap.put(key, value);
        } catch (Throwable t) {
        }

    }
}
