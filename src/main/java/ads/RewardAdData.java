/*
 * Plain data object describing a rewarded ad's reward, playback and verification state, normally
 * produced by its nested Builder. The builder holds public, writable fields with defaults, and
 * build() copies each one into a new RewardAdData, giving it its own copy of the extras map. The
 * data object's fields also stay public, so they can still change after build.
 */
package ads;

import androidx.annotation.Nullable;

import com.marker.meta.Marker;

import java.util.HashMap;
import java.util.Map;

/**
 * 激励广告数据类
 * 使用建造者模式构建广告实例
 */
@Marker(ids = {0, 61, 62, 63, 64, 682, 1569})
public class RewardAdData implements RewardAdInfo {
    public String rewardId;
    // Defaults to an empty string, not null, both here and in the builder, so getRewardName
    // returns null only when null is assigned explicitly.
    public String rewardName = "";
    public int rewardAmount;
    public boolean showing;
    public boolean skippable;
    public float playbackProgress;
    public boolean rewarded;
    public float volume;
    public boolean muted;
    public boolean completed;
    public float duration;
    public String userId;
    public boolean verified;
    // Left null when the instance is created directly instead of through Builder.build.
    public Map<String, Object> extraObject;
    
    public RewardAdData() {
        super();
    }
    
    @Override
    @Nullable
    public String getRewardId() {
        return rewardId;
    }
    
    @Override
    @Nullable
    public String getRewardName() {
        return rewardName;
    }
    
    @Override
    public int getRewardAmount() {
        return rewardAmount;
    }
    
    @Override
    public boolean isShowing() {
        return showing;
    }
    
    @Override
    public boolean isSkippable() {
        return skippable;
    }
    
    @Override
    @Nullable
    public AdViewFactory getViewFactory() {
        createViewFactory();
        return null;
    }
    
    /**
     * 创建视图工厂
     * @return 始终为 null
     */
    public NullViewFactory createViewFactory() {
        return null;
    }
    
    @Override
    public float getPlaybackProgress() {
        return playbackProgress;
    }
    
    @Override
    public boolean isRewarded() {
        return rewarded;
    }
    
    @Override
    public float getVolume() {
        return volume;
    }
    
    @Override
    public boolean isMuted() {
        return muted;
    }
    
    @Override
    public float getDuration() {
        return duration;
    }
    
    @Override
    @Nullable
    public String getUserId() {
        return userId;
    }
    
    @Override
    public boolean isVerified() {
        return verified;
    }
    
    @Override
    public boolean isCompleted() {
        return completed;
    }
    
    @Override
    @Nullable
    public AdNetworkInfo getAdNetworkInfo() {
        createAdNetworkInfo();
        return null;
    }
    
    /**
     * 创建广告网络信息实例
     * @return 始终为 null
     */
    public AdNetworkInfoBase createAdNetworkInfo() {
        return null;
    }
    
    @Override
    @Nullable
    public Map<String, Object> getExtraObject() {
        return extraObject;
    }
    
    /**
     * 激励广告建造者类
     */
    @Marker(ids = {0, 61, 62, 63, 64, 682, 1029})
    public static class Builder {
        public String rewardId;
        public int rewardAmount;
        public boolean showing;
        public boolean rewarded;
        public boolean muted;
        public boolean skippable;
        public float volume;
        public boolean completed;
        // Starts as an empty map so putExtra works at once; since the field is public it can be
        // set to null, which putExtra tolerates.
        public Map<String, Object> extraObject = new HashMap<>();
        public String rewardName = "";
        public String userId;
        // Builder-made instances start at 80 for progress and duration, while a directly
        // constructed RewardAdData starts at 0 for both.
        public float playbackProgress = 80.0F;
        public float duration = 80.0F;
        public boolean verified;
        
        public Builder() {
            super();
        }
        
        /**
         * 设置静音状态
         * @param muted 静音状态
         * @return 建造者实例
         */
        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }
        
        /**
         * 添加额外信息
         * @param key 键
         * @param value 值
         * @return 建造者实例
         */
        public Builder putExtra(String key, Object value) {
            // If extraObject was set to null, the pair is dropped silently and the builder is
            // still returned for chaining.
            if (extraObject != null) {
                // Putting the same key twice keeps only the latest value, as Map.put replaces it.
                extraObject.put(key, value);
            }
            return this;
        }
        
        /**
         * 构建激励广告实例
         * @return 激励广告实例
         */
        public RewardAdData build() {
            // Every builder field is copied across, so the result no longer depends on the
            // builder, except that the value objects inside extraObject are shared, not
            // duplicated.
            RewardAdData data = new RewardAdData();
            data.rewarded = rewarded;
            data.verified = verified;
            data.muted = muted;
            data.volume = volume;
            data.showing = showing;
            // Each instance gets its own copy, so later putExtra calls on this builder leave
            // instances already built unchanged.
            data.extraObject = this.extraObject == null ? null : new HashMap<>(this.extraObject);
            data.completed = completed;
            data.rewardId = rewardId;
            data.rewardName = rewardName;
            data.rewardAmount = rewardAmount;
            data.skippable = skippable;
            data.playbackProgress = this.playbackProgress;
            data.duration = this.duration;
            data.userId = userId;
            // Calling build again yields a separate instance; for example build, putExtra("k", 1),
            // build gives one instance without k and one with it.
            return data;
        }
    }
}
