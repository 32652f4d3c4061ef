/*
 * Adapts a raw HTTP callback into init-config results. A transport failure becomes error 102. A
 * non-empty response is parsed into BaseBean, and an ok result goes to handleInitConfig with the
 * original result JSON; every other outcome is reported as error 101. Subclasses supply the two
 * abstract handlers.
 */
package ad.core;

import com.baihemob.ad.api.bean.BaseBean;
import com.baihemob.ad.api.bean.InitConfigBean;
import com.baihemob.ad.exception.AdError;
import com.baihemob.ad.http.RequestCallback;

/**
 * 请求初始化配置的 回调
 */
public abstract class InitRequestCallback implements RequestCallback {
    @Override
    public void onFail(Throwable throwable) {
        // getMessage may be null, and it is passed on unchanged.
        onInitFailed(new AdError(102, throwable.getMessage()));
    }

    @Override
    public void onSuccess(String response) {
        if (response != null && response.length() > 0) {
            try {
                BaseBean base = BaseBean.toBean(response);
                if (base.isOk()) {
                    handleInitConfig(base.getInitConfig(), base.getResultJson());
                } else {
                    onInitFailed(new AdError(101, "response data not ok"));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                onInitFailed(new AdError(101, "response data error"));
            }
        } else {
            onInitFailed(new AdError(101, "response data null"));
        }
    }

    /**
     * 初始化错误回调
     */
    public abstract void onInitFailed(AdError error);

    /**
     * 处理配置
     */
    public abstract void handleInitConfig(InitConfigBean initConfig,String originResultJson);
}
