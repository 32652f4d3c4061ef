package ads;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * 激励广告信息接口
 * <p>
 * 提供激励广告的相关信息
 */
public interface RewardAdInfo {
    /**
     * 是否正在显示
     * @return 是否正在显示
     */
    boolean isShowing();
    
    /**
     * 是否可跳过
     * @return 是否可跳过
     */
    boolean isSkippable();
    
    /**
     * 获取奖励ID
     * @return 奖励ID
     */
    @Nullable String getRewardId();
    
    /**
     * 获取用户ID
     * @return 用户ID
     */
    @Nullable String getUserId();
    
    /**
     * 是否已验证
     * @return 是否已验证
     */
    boolean isVerified();
    
    /**
     * 是否已完成
     * @return 是否已完成
     */
    boolean isCompleted();
    
    /**
     * 获取广告网络信息
     * @return 广告网络信息
     */
    @Nullable AdNetworkInfo getAdNetworkInfo();
    
    /**
     * 获取额外信息对象
     * @return 额外信息对象
     */
    @Nullable Map<String, Object> getExtraObject();
    
    /**
     * 获取奖励金额
     * @return 奖励金额
     */
    int getRewardAmount();
    
    /**
     * 获取奖励名称
     * @return 奖励名称
     */
    @Nullable String getRewardName();
    
    /**
     * 获取音量
     * @return 音量
     */
    float getVolume();
    
    /**
     * 是否已奖励
     * @return 是否已奖励
     */
    boolean isRewarded();
    
    /**
     * 获取播放进度
     * @return 播放进度
     */
    float getPlaybackProgress();
    
    /**
     * 是否静音
     * @return 是否静音
     */
    boolean isMuted();
    
    /**
     * 获取广告时长
     * @return 广告时长
     */
    float getDuration();
    
    /**
     * 获取视图工厂
     * @return 视图工厂
     */
    @Nullable AdViewFactory getViewFactory();
}
