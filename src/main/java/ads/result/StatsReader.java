/*
 * Reads integer settings and one map from a dispatcher function, sending it a new SparseArray for
 * each query. Each integer getter asks for int.class and unboxes the reply. It returns 0 when the
 * dispatcher is null or replies null. The integer getters differ only in their action id, which
 * runs from 271021 to 271033. getExtraConfigMap is different: it asks for Map.class with id 271034
 * and returns null instead of a default. Nothing is stored between calls, so every getter asks the
 * dispatcher again.
 */
package ads.result;

import android.util.SparseArray;

import java.util.Map;
import java.util.function.Function;

/**
 * Queries values from the dispatcher by action id (key -99999987) with the expected
 * result type (key -99999985); integer queries fall back to 0.
 */
public class StatsReader {
    /**
     * Final and set only in the constructor, so a null dispatcher makes every integer getter
     * return 0, and the map getter return null, for the life of the object.
     */
    public final Function<SparseArray<Object>, Object> dispatcher;

    public StatsReader(Function<SparseArray<Object>, Object> dispatcher) {
        this.dispatcher = dispatcher;
    }

    public int getRetryLimit() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271024);
            // Integer.TYPE is int.class, but the reply is still cast to the boxed Integer, so a
            // reply of any other type throws ClassCastException.
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        // For example, a dispatcher reply of 3 returns 3, while a null reply returns 0 and looks
        // the same as a real 0.
        return ret != null ? ret : 0;
    }

    public int getRetryDelay() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271023);
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        // Same null-to-zero rule as the getter above.
        return ret != null ? ret : 0;
    }

    public Map<String, Integer> getExtraConfigMap() {

        // Raw Map type, so the cast is unchecked: entries that are not String to Integer only fail
        // when a caller reads them with those types.
        Map map = null;
        if (dispatcher != null) {
            SparseArray<Object> sparseArray = new SparseArray<>();
            sparseArray.put(-99999987, 271034);
            sparseArray.put(-99999985, Map.class);
            map = (Map) dispatcher.apply(sparseArray);
        }
        // Returns null, not an empty map, when there is no dispatcher or no reply, so callers must
        // check for null.
        return map;
    }

    public int getCacheSize() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271029);
            sparse.put(-99999985, Integer.TYPE);
            // A new request array is built on every call and nothing is cached, so a change in the
            // dispatcher's answer shows up on the next call.
            ret = (Integer) dispatcher.apply(sparse);
        }
        return ret != null ? ret : 0;
    }

    public int getCacheTtl() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271030);
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        return ret != null ? ret : 0;
    }

    public int getPrefetchCount() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271031);
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        // The reply is returned with no range check; a negative value from the dispatcher passes
        // straight through.
        return ret != null ? ret : 0;
    }

    public int getPreloadLimit() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271025);
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        return ret != null ? ret : 0;
    }

    public int getMinInterval() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271021);
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        // A result of 0 can mean either an explicit 0 or no reply.
        return ret != null ? ret : 0;
    }

    public int getBannerRefresh() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271032);
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        return ret != null ? ret : 0;
    }

    public int getTimeoutMillis() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271026);
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        // The value is returned exactly as the dispatcher gives it; no unit conversion happens
        // here.
        return ret != null ? ret : 0;
    }

    public int getMaxConcurrency() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271027);
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        return ret != null ? ret : 0;
    }

    public int getFillThreshold() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271033);
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        // The same unbox-or-zero step applies here, with no clamping or scaling.
        return ret != null ? ret : 0;
    }

    public int getBatchSize() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271028);
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        return ret != null ? ret : 0;
    }

    public int getDefaultWeight() {
        Integer ret = null;
        if (dispatcher != null) {
            SparseArray<Object> sparse = new SparseArray<>();
            sparse.put(-99999987, 271022);
            sparse.put(-99999985, Integer.TYPE);
            ret = (Integer) dispatcher.apply(sparse);
        }
        // The last integer getter; like the others, it sends only the two header keys and no other
        // parameters.
        return ret != null ? ret : 0;
    }
}
