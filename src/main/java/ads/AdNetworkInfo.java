package ads;

import androidx.annotation.Nullable;

/**
 * 广告网络信息接口
 */
public interface AdNetworkInfo {
    
    /**
     * 获取SDK版本
     */
    @Nullable
    String getSdkVersion();
    
    /**
     * 获取广告位ID
     */
    @Nullable
    String getPlacementId();
    
    /**
     * 获取广告网络名称
     */
    @Nullable
    String getAdnName();
    
    /**
     * 获取应用ID
     */
    @Nullable
    String getAppId();
}
