/*
 * Builds the loader for a position id. It returns null when the id or listener is null, or when
 * the configuration has no platform entries or no PosInfoBean entries for that id. Otherwise it
 * returns a WaterfallAdLoader that has already been given the position's bean list.
 */
package ad.core;

import com.baihemob.ad.api.FunctionConfig;
import com.baihemob.ad.api.bean.PlatformInfoBean;
import com.baihemob.ad.api.bean.PosInfoBean;

import java.util.List;

import ad.loader.AdLoadController;

public abstract class AdLoaderFactory {
    public static AbstractAdLoader createLoader(String posId, AdLoadController listener) {
        AbstractAdLoader loader = null;
        if (posId == null || listener == null) {
            return loader;
        }
        List<PlatformInfoBean> platformInfoList = FunctionConfig.instance().getPlatformInfo();
        List<PosInfoBean> posInfoBeans = FunctionConfig.instance().getPosInfo(posId);
        if (posInfoBeans == null || posInfoBeans.size() <= 0 || platformInfoList == null || platformInfoList.size() <= 0) {
            return loader;
        }

        loader = new WaterfallAdLoader(posId, listener);
        loader.setPosInfos(posInfoBeans);

        return loader;
    }

}
