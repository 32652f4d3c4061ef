/*
 * Lazily created, process-wide holder for the current AdListener callback and CustomAdPosResult.
 * Callers set and read these fields and clear both together through reset. getReport only passes
 * through to ReportUtils and keeps no state here. Both fields start as null and are null again
 * after reset, so readers must handle null.
 */
package ad.core;

import com.baihemob.ad.custom_ad.CustomReport;
import com.baihemob.ad.custom_ad.http.CustomAdPosResult;
import com.baihemob.ad.util.ReportUtils;

public class AdStateHolder {
    public volatile static AdStateHolder instance;
    public CustomAdPosResult posResult;
    public AdListener callback;

    public static AdStateHolder getInstance() {
        if (instance == null) {
            synchronized (AdStateHolder.class) {
                if (instance == null) {
                    instance = new AdStateHolder();
                }
            }
        }
        return instance;
    }

    public CustomReport getReport() {
        return ReportUtils.getInstance().getReport();
    }

    public AdListener getCallback() {
        return callback;
    }

    public CustomAdPosResult getPosResult() {
        return posResult;
    }

    public void setCallback(AdListener callback) {
        this.callback = callback;
    }

    public void setPosResult(CustomAdPosResult posResult) {
        this.posResult = posResult;
    }

    public void reset() {
        callback = null;
        posResult = null;
    }

}
