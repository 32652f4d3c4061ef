/*
 * Reads numeric ad settings, plus one string-to-integer map, by handing a lookup request to a
 * function the caller supplies. Every getter builds a new two-entry SparseArray holding a fixed
 * setting key and the wanted result type, calls extractor.apply once and casts the answer. The
 * getters share no state besides the final extractor, so they can be called in any order and as
 * often as needed. Each call repeats the lookup instead of caching the result.
 */
package ads;

import android.util.SparseArray;

import com.marker.meta.Marker;

import java.util.Map;
import java.util.function.Function;

/**
 * 配置读取器
 * 通过提取函数读取各种广告相关的配置参数。
 * 请求参数中 -99999987 对应配置键 ID，-99999985 对应期望的返回类型。
 */
@Marker(ids = {0, 61, 62, 63, 64, 682, 799})
public class ConfigReader {
    
    // 配置提取器函数接口
    public final Function<SparseArray<Object>, Object> extractor;

    // The extractor may be null; every getter then skips the lookup and returns 0, or null for the
    // map.
    public ConfigReader(Function<SparseArray<Object>, Object> extractor) {
        this.extractor = extractor;
    }

    /**
     * 获取重试次数
     */
    public int getRetryLimit() {
        // Without an extractor there is nothing to ask, so the method falls back to 0.
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            // Only the key number differs between the int getters; the type entry below is
            // int.class for all of them.
            params.put(-99999987, 271024);
            params.put(-99999985, int.class);
            // The cast throws ClassCastException if the extractor answers with something other
            // than an Integer; a null answer passes the cast.
            Integer value = (Integer) extractor.apply(params);
            // A null answer is never unboxed because of this check, so an extractor that knows no
            // value for the key yields 0, the same as a missing extractor.
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取重试间隔
     */
    public int getRetryDelay() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271023);
            params.put(-99999985, int.class);
            Integer value = (Integer) extractor.apply(params);
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取额外配置映射
     */
    public Map<String, Integer> getExtraConfigMap() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271034);
            // Asks for Map.class instead of int.class, so the extractor is told to return a map
            // for this key.
            params.put(-99999985, Map.class);
            // Unchecked cast: entries are not checked to be String keys and Integer values, so a
            // wrong entry fails only later where it is read. A null answer is returned as null,
            // not replaced.
            return (Map<String, Integer>) extractor.apply(params);
        }
        return null;
    }

    /**
     * 获取缓存大小
     */
    public int getCacheSize() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271029);
            params.put(-99999985, int.class);
            // As in every int getter, 0 stands both for an absent value and for a real stored 0,
            // and callers cannot tell the two apart.
            Integer value = (Integer) extractor.apply(params);
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取缓存过期时间
     */
    public int getCacheTtl() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271030);
            params.put(-99999985, int.class);
            Integer value = (Integer) extractor.apply(params);
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取预取数量
     */
    public int getPrefetchCount() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271031);
            params.put(-99999985, int.class);
            Integer value = (Integer) extractor.apply(params);
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取预加载限制
     */
    public int getPreloadLimit() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271025);
            params.put(-99999985, int.class);
            Integer value = (Integer) extractor.apply(params);
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取最小间隔时间
     */
    public int getMinInterval() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271021);
            params.put(-99999985, int.class);
            Integer value = (Integer) extractor.apply(params);
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取横幅刷新间隔
     */
    public int getBannerRefresh() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271032);
            params.put(-99999985, int.class);
            Integer value = (Integer) extractor.apply(params);
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取超时时间
     */
    public int getTimeoutMillis() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271026);
            params.put(-99999985, int.class);
            Integer value = (Integer) extractor.apply(params);
            // Returned as-is with no clamping, so a negative or zero timeout from the extractor
            // reaches the caller unchanged.
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取最大并发数
     */
    public int getMaxConcurrency() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271027);
            params.put(-99999985, int.class);
            Integer value = (Integer) extractor.apply(params);
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取填充阈值
     */
    public int getFillThreshold() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271033);
            params.put(-99999985, int.class);
            Integer value = (Integer) extractor.apply(params);
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取批次大小
     */
    public int getBatchSize() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271028);
            params.put(-99999985, int.class);
            Integer value = (Integer) extractor.apply(params);
            return value != null ? value : 0;
        }
        return 0;
    }

    /**
     * 获取默认权重
     */
    public int getDefaultWeight() {
        if (extractor != null) {
            SparseArray<Object> params = new SparseArray<>();
            params.put(-99999987, 271022);
            params.put(-99999985, int.class);
            Integer value = (Integer) extractor.apply(params);
            return value != null ? value : 0;
        }
        return 0;
    }
}
