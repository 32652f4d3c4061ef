/*
 * Immutable set of display settings for an ad slot, made through a nested builder. The caller
 * creates DisplayConfigBuilder with a slot type, calls the chained setters it needs, then calls
 * build(), whose constructor copies each builder field into a final field. Getters return those
 * final values. Only mediaViewId stays writable after construction, and it is not filled from the
 * builder.
 */
package ads;

import com.marker.meta.Marker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 广告展示配置实现类
 * 使用建造者模式构建配置实例
 */
@Marker(ids = {0, 61, 62, 63, 64, 682, 1423})
public class DisplayConfig implements DisplayConfigInfo {
    public final int slotType;
    public final int adCount;
    public final int minCount;
    public final int repeatCount;
    public final int maxAge;
    public final int position;
    public final int offset;
    public final int padding;
    public final int gap;
    public final int timeout;
    public final int delay;
    public final int limit;
    public final int retryCount;
    // Holds the same map object the builder had at build time; no copy is made here.
    public final Map<String, Integer> extras;
    // Id of the view inside the ad's layout that holds its video or HTML media; set by the host.
    public int mediaViewId;
    
    // Reads the builder's public fields directly, so the builder can be reused afterwards; later
    // changes to its int fields do not reach this instance.
    public DisplayConfig(DisplayConfigBuilder builder) {
        super();
        slotType = builder.slotType;
        adCount = builder.adCount;
        minCount = builder.minCount;
        repeatCount = builder.repeatCount;
        maxAge = builder.maxAge;
        position = builder.position;
        offset = builder.offset;
        padding = builder.padding;
        // The map reference is shared, not copied; setExtras later puts a new map on the builder,
        // so configs already built keep theirs.
        extras = builder.extras;
        timeout = builder.timeout;
        delay = builder.delay;
        limit = builder.limit;
        gap = builder.gap;
        retryCount = builder.retryCount;
    }
    
    @Override
    public int getSlotType() {
        return slotType;
    }
    
    @Override
    public int getAdCount() {
        return adCount;
    }
    
    @Override
    public int getMinCount() {
        return minCount;
    }
    
    @Override
    public int getRepeatCount() {
        return repeatCount;
    }
    
    @Override
    public int getMaxAge() {
        return maxAge;
    }
    
    @Override
    public int getPosition() {
        return position;
    }
    
    @Override
    public int getOffset() {
        return offset;
    }
    
    @Override
    public int getPadding() {
        return padding;
    }
    
    @Override
    public int getGap() {
        return gap;
    }
    
    @Override
    public int getTimeout() {
        return timeout;
    }
    
    @Override
    public int getDelay() {
        return delay;
    }
    
    @Override
    public int getLimit() {
        return limit;
    }
    
    @Override
    public int getRetryCount() {
        return retryCount;
    }
    
    @Override
    public Map<String, Integer> getExtras() {
        // Returns the stored map itself; changes made through it are seen by every holder of that
        // map, including the builder that built this instance if setExtras has not been called
        // since.
        return extras;
    }
    
    /**
     * 显示配置建造者类
     */
    @Marker(ids = {0, 61, 62, 63, 64, 682, 1550})
    public static class DisplayConfigBuilder {
        public int adCount;
        public int minCount;
        public int repeatCount;
        public int maxAge;
        public int position;
        public int offset;
        public int padding;
        public int gap;
        public int timeout;
        public int delay;
        // delay and limit have no chained setter; callers set them by assigning these public
        // fields before build.
        public int limit;
        public int retryCount;
        // The constructor replaces this empty-map initializer with a new HashMap, so extras is
        // mutable and non-null right after construction.
        public Map<String, Integer> extras = Collections.emptyMap();
        public int slotType;
        
        // Every count and timing field starts at 0 unless a setter or a direct field write changes
        // it.
        public DisplayConfigBuilder(int slotType) {
            this.slotType = slotType;
            extras = new HashMap<>();
        }
        
        /**
         * 设置广告数量
         * @param adCount 广告数量
         * @return 构建器实例
         */
        public DisplayConfigBuilder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }
        
        /**
         * 设置最小数量
         * @param newMinCount 最小数量
         * @return 构建器实例
         */
        public DisplayConfigBuilder setMinCount(int newMinCount) {
            this.minCount = newMinCount;
            return this;
        }
        
        /**
         * 设置重复次数
         * @param count 重复次数
         * @return 构建器实例
         */
        public DisplayConfigBuilder setRepeatCount(int count) {
            this.repeatCount = count;
            return this;
        }
        
        /**
         * 设置最大年龄
         * @param maxAgeMs 最大年龄
         * @return 构建器实例
         */
        public DisplayConfigBuilder setMaxAge(int maxAgeMs) {
            this.maxAge = maxAgeMs;
            return this;
        }
        
        /**
         * 设置位置
         * @param position 位置
         * @return 构建器实例
         */
        public DisplayConfigBuilder setPosition(int position) {
            this.position = position;
            return this;
        }
        
        /**
         * 设置偏移
         * @param offset 偏移
         * @return 构建器实例
         */
        public DisplayConfigBuilder setOffset(int offset) {
            this.offset = offset;
            return this;
        }
        
        /**
         * 设置填充
         * @param padding 填充
         * @return 构建器实例
         */
        public DisplayConfigBuilder setPadding(int padding) {
            this.padding = padding;
            return this;
        }
        
        /**
         * 设置间隔
         * @param newGap 间隔
         * @return 构建器实例
         */
        public DisplayConfigBuilder setGap(int newGap) {
            this.gap = newGap;
            return this;
        }
        
        /**
         * 设置超时时间
         * @param timeout 超时时间
         * @return 构建器实例
         */
        public DisplayConfigBuilder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }
        
        /**
         * 设置重试次数
         * @param retries 重试次数
         * @return 构建器实例
         */
        public DisplayConfigBuilder setRetryCount(int retries) {
            this.retryCount = retries;
            return this;
        }
        
        /**
         * 设置额外参数
         * @param map 额外参数
         * @return 构建器实例
         */
        public DisplayConfigBuilder setExtras(Map<String, Integer> map) {
            // Copies the given map, so later changes by the caller do not reach the builder; a
            // null map makes the HashMap constructor throw NullPointerException.
            extras = new HashMap<>(map);
            return this;
        }
        
        /**
         * 构建配置实例
         * @return 配置实例
         */
        public DisplayConfig build() {
            // Each call makes a new instance from the current field values; for example build(),
            // setAdCount(3), build() yields configs with adCount 0 and 3, both holding the same
            // extras map.
            return new DisplayConfig(this);
        }
    }
}
