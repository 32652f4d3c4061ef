package ad.core;

import android.app.Activity;

/**
 * 获取 activity 回调,用于 处理信息流等中的页面销毁
 */
public interface ActivityLifecycleListener {


    /**
     * Hooks for feed ads and similar that must react to page lifecycle.
     */
    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);


    /**
     * 获取 activity onDestroy 方法回调, 用于信息流等资源销毁
     */
    boolean onActivityDestroyed(Activity activity);
}
