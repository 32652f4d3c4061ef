/*
 * Keeps the server's init config in one shared instance and answers lookups against it: a
 * position's waterfall, the global and per-platform expand values, and each platform's init
 * result. setInitConfig swaps in a new config and clears all results, so results must be recorded
 * after the config they belong to is set. Until a config is set, lookups return null or an empty
 * list.
 */
package com.baihemob.ad.api;

import com.baihemob.ad.api.bean.InitConfigBean;
import com.baihemob.ad.api.bean.PlatformInfoBean;
import com.baihemob.ad.api.bean.PosInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's config from the server's init config, and each platform's init result.
 */
public class FunctionConfig {
    private static final FunctionConfig INSTANCE = new FunctionConfig();

    /**
     * The field is volatile so that a config set on the request thread is seen by readers on other
     * threads.
     */
    private volatile InitConfigBean config;
    private final Map<String, Boolean> initResults = new ConcurrentHashMap<>();

    public static FunctionConfig instance() {
        return INSTANCE;
    }

    public void setInitConfig(InitConfigBean config) {
        this.config = config;
        // Results recorded under the previous config are dropped.
        initResults.clear();
    }

    public List<PlatformInfoBean> getPlatformInfo() {
        return config == null ? null : config.platforms;
    }

    /** The waterfall of a position, in the configured order. */
    public List<PosInfoBean> getPosInfo(String posId) {
        List<PosInfoBean> list = new ArrayList<>();
        // Every entry with this posId is kept in list order; an unknown id or a missing config
        // gives an empty list, never null.
        for (PosInfoBean bean : config == null ? new ArrayList<PosInfoBean>() : config.positions) {
            if (bean.getPosId().equals(posId)) {
                list.add(bean);
            }
        }
        return list;
    }

    public String getExpand() {
        return config == null ? null : config.expand;
    }

    public String getExpand(String platform) {
        for (PlatformInfoBean bean : config == null ? new ArrayList<PlatformInfoBean>() : config.platforms) {
            // The first platform whose type matches exactly wins, and the comparison is
            // case-sensitive.
            if (bean.getPlatformType().equals(platform)) {
                return bean.getExpand();
            }
        }
        return null;
    }

    public void setInitResult(String platform, boolean succeeded) {
        initResults.put(platform, succeeded);
    }

    /** The platform's init result, or null when it reported none. */
    public Boolean getInitResult(String platform) {
        // A Boolean is returned instead of a boolean so that "not reported" stays distinct from
        // false.
        return initResults.get(platform);
    }
}
