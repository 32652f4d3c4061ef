/*
 * Starts each third-party ad SDK listed in the platform configuration. initAll looks up each
 * platform's initializer class by its lowercased platform type and instantiates it by reflection.
 * It attaches a callback that records success or failure in FunctionConfig, then calls init with
 * the context and the platform's third-party app id. Throwables inside initSdk are swallowed, so
 * one failing platform does not stop the rest.
 */
package ad.core;

import android.content.Context;

import com.baihemob.ad.AdSdk;
import com.baihemob.ad.ad.adapter.ThirdSdkInit;
import com.baihemob.ad.ad.adapter.ThirdSdkInitCallback;
import com.baihemob.ad.api.ApiManager;
import com.baihemob.ad.api.FunctionConfig;
import com.baihemob.ad.api.bean.PlatformInfoBean;
import com.baihemob.ad.util.ALog;
import com.baihemob.ad.util.ClassUtil;

import java.util.List;

/**
 * 第三方广告SDK初始化
 */
public class ThirdSdkInitManager {

    public static String TAG = "ThirdSdkInitManger";
    public static ThirdSdkInitManager instance;

    public static ThirdSdkInitManager getInstance() {
        if (instance == null) {
            synchronized (ThirdSdkInitManager.class) {
                if (instance == null) {
                    instance = new ThirdSdkInitManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the singleton without creating it, so it is null until getInstance has run.
     */
    public static ThirdSdkInitManager peekInstance() {
        return instance;
    }

    /**
     * 初始化所有第三方SDK
     */
    public void initAll() {
        List<PlatformInfoBean> list = FunctionConfig.instance().getPlatformInfo();
        // With no platform entries, nothing is initialized and only a log line is written.
        if (list == null || list.isEmpty()) {
            ALog.i(TAG, "initThirdSdk error InitConfig is empty");
            return;
        }
        Context context = AdSdk.getInstance().getContext();
        for (PlatformInfoBean bean : list) {
            String plat = bean.getPlatformType().toLowerCase();
            // A platform with no mapped class yields null, which initSdk skips without reporting
            // anything.
            String className = (String) AdPlatformMaps.initClasses.get(plat);
            String appId = bean.getThirdAppId();
            initSdk(context, plat, className, appId);
        }
    }

    public final void initSdk(Context context, String plat, String className, String appId) {
        try {
            if (className != null && !className.isEmpty()) {
                Object object = ClassUtil.createInstanceByClass(className);
                // A null instance is reported as a missing SDK and then skipped, because null
                // fails the instanceof check. A non-null object that is not a ThirdSdkInit is
                // skipped without a report.
                if (object == null) reportMissingSdk(plat);
                if (object instanceof ThirdSdkInit) {
                    ThirdSdkInit init = (ThirdSdkInit) object;
                    init = attachCallback(init);
                    init.init(context, appId);
                }
            }
        } catch (Throwable t) {
        }
    }

    public static ThirdSdkInit attachCallback(ThirdSdkInit sdkInit) {
        sdkInit.setThirdSdkInitCallback(new ThirdSdkInitCallback() {
            @Override
            public void onFailed(ThirdSdkInit sdkInit, String msg) {
                ALog.i(getTag(), "onFailed:" + msg);
                // The platform type is read from the initializer passed to the callback, not from
                // the configuration entry.
                FunctionConfig.instance().setInitResult(sdkInit.getPlatformType(), false);
            }

            @Override
            public void onSucceed(String msg) {
                ALog.i(getTag(), "onSucceed:" + msg);
                FunctionConfig.instance().setInitResult(sdkInit.getPlatformType(), true);
            }
        });
        return sdkInit;
    }

    public final void reportMissingSdk(String plat) {
        try {
            ApiManager.reportErrorAndMsg("10005", String.format("没有接入 %s aar", plat), "");
        } catch (Throwable t) {
        }
    }
}
