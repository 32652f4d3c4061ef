package ad.core;

import com.baihemob.ad.exception.AdError;

/**
 * Receives display events for a single ad. Errors arrive through onAdError, not as thrown
 * exceptions.
 */
public interface AdListener {

    /**
     * 广告在页面上曝光时回调。
     */
    void onAdExpose();

    /**
     * 广告点击时回调
     */
    void onAdClick();

    /**
     * 广告关闭时回调
     */
    void onAdClose();

    /**
     * 广告发生错误时回调
     *
     * @param adError 包含出错信息详细错误
     */
    void onAdError(AdError adError);

    /**
     * 广告完成时回调
     */
    void onAdReward();

}
