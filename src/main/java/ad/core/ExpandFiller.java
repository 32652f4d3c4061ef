/*
 * Sets each given bean's expand value to the FunctionConfig entry for that bean's platform; an
 * empty call changes nothing, and a null element throws.
 */
package ad.core;

import com.baihemob.ad.api.FunctionConfig;
import com.baihemob.ad.api.bean.PosInfoBean;

public abstract class ExpandFiller {
    public static void fillExpands(PosInfoBean... posInfoBeans){
        for (PosInfoBean posInfoBean : posInfoBeans) {
            String expand = FunctionConfig.instance().getExpand(posInfoBean.getPosPlatform());
            posInfoBean.setExpand(expand);
        }
    }
}
