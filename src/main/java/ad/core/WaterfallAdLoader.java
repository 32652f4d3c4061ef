/*
 * Loads an ad by trying the position's configured platforms one by one in list order, stopping at
 * the first that fills. loadByIndex builds an adapter for the entry at strategyIndex and wraps it
 * so that the load callback runs handleLoadResult. That method shows the ad on a fill, or else
 * advances the index and recurses. When the list runs out, loadFinished is set and a failure goes
 * to the controller's ad listener. The index is never reset, so one loader object serves a single
 * pass.
 */
package ad.core;

import ad.loader.AdLoadController;

import com.baihemob.ad.ad.adapter.AdapterAdLoader;
import com.baihemob.ad.api.ApiManager;
import com.baihemob.ad.api.bean.PosInfoBean;
import com.baihemob.ad.exception.AdError;
import com.baihemob.ad.util.ALog;

import java.util.List;

public class WaterfallAdLoader extends AbstractAdLoader {

    public AdLoaderWrapper currentAd;
    /**
     * Set once any entry yields an adapter, so the end of the list can tell "no adapter could be
     * built" apart from "adapters built but none filled".
     */
    public boolean adapterCreated = false;
    /**
     * True after a fill or after the list is exhausted; showLoadedAd and destroy act only when it
     * is true.
     */
    public boolean loadFinished = false;
    public int strategyIndex = 0;

    public WaterfallAdLoader(String posId, AdLoadController listener) {
        super(posId, listener);
    }

    @Override
    public void load() {
        List<PosInfoBean> posInfos = getPosInfos();
        // A null or empty list fails at once without calling loadByIndex.
        if (posInfos == null || posInfos.isEmpty()) {
            reportFailure("posInfoList is null");
            return;
        }
        ALog.i(tag, "loadAdByStrategy size: " + posInfos.size());
        try {
            loadByIndex(posInfos);
        } catch (Throwable e) {
            reportFailure("adapterAdLoader is null" + e.getMessage());
        }
    }

    @Override
    public void show() {
        try {
            if (isReleased()) {
                return;
            }
            if (isLoaded()) {
                return;
            }
            showLoadedAd();
        } catch (Throwable e) {
            reportFailure("showad is error" + e.getMessage());
        }
    }

    @Override
    public void destroy() {
        try {
            // Only a finished load with a filled ad forwards shakeClick to its adapter, and any
            // error is ignored.
            if (loadFinished && currentAd != null && currentAd.isLoaded()) {
                currentAd.getAdapterLoader().shakeClick();
            }
        } catch (Throwable e) {

        }
    }

    public final void loadByIndex(List<PosInfoBean> posInfos) {
        // This is the end of the waterfall: with three entries it is reached when the index
        // becomes 3 after three misses.
        if (strategyIndex >= posInfos.size()) {
            loadFinished = true;
            if (!adapterCreated) {
                reportFailure("adapterAdLoader is null");
                // Only the case where no adapter was built is also reported to the API, with code
                // 20003.
                ApiManager.reportError("20003", posId);
            } else {
                reportFailure("all third ad no data");
            }
            return;
        }

        PosInfoBean posInfo = posInfos.get(strategyIndex);
        ALog.i(tag, "loadAdByStrategy posInfo: " + posInfo);
        AdapterAdLoader adapterLoader = listener.createAdapterLoader(posId, posInfo);
        if (adapterLoader != null) {
            adapterCreated = true;
            ALog.i(tag, " createAdapterLoader succeed " + adapterLoader.getClass().getSimpleName());
            // currentAd is assigned and kept before the load starts, so a callback fired during the
            // call already sees this wrapper, and a later position's wrapper cannot take its place.
            currentAd = new AdLoaderWrapper(adapterLoader, () -> onLoadCallback(posInfos));
            // Records the wrapper under its position config in the inherited wrappers map.
            wrappers.put(posInfo, currentAd);
            adapterLoader.loadAdObject(posInfo, currentAd);
        } else {
            // When no adapter can be built, the loader moves straight to the next entry; if none
            // of three entries can be built, the recursion walks indices 0, 1 and 2 and ends with
            // adapterCreated still false.
            strategyIndex++;
            loadByIndex(posInfos);
            ALog.e(tag, " createAdapterLoader failed");
        }
    }

    private void onLoadCallback(List<PosInfoBean> posInfos) {
        // Callbacks that arrive after release are dropped, so a released loader neither shows an
        // ad nor tries further entries.
        if (!isReleased()) {
            handleLoadResult(posInfos);
        }
    }

    public final void handleLoadResult(List<PosInfoBean> posInfos) {
        try {
            // The fill is judged on currentAd, the wrapper of the entry most recently started.
            if (currentAd != null && currentAd.isLoaded()) {
                ALog.i(tag, " checkLoadAdObjectResult succeed 请求成功 " + strategyIndex);
                loadFinished = true;
                // On a fill the ad is shown directly from the load callback.
                currentAd.getAdapterLoader().showAdObject();
            } else {
                ALog.i(tag, " checkLoadAdObjectResult succeed 请求失败 " + strategyIndex);
                // On a miss the next entry is tried: a failure at index 0 starts index 1.
                strategyIndex++;
                loadByIndex(posInfos);
            }
        } catch (Throwable e) {
            // An exception here ends the waterfall with a failure instead of trying the next
            // entry.
            reportFailure("loadAd is error" + e.getMessage());
        }
    }

    public final void showLoadedAd() {
        try {
            if (loadFinished && currentAd != null && currentAd.isLoaded()) {
                currentAd.getAdapterLoader().showAdObject();
            } else if (loadFinished) {
                reportFailure("all third ad no data");
            }
        } catch (Throwable e) {

        }
    }

    public final void reportFailure(String message) {
        // Every failure from this loader uses error code 10, with the message passed in.
        AdError error = new AdError(10, message);
        error.log();
        listener.getAd().getAdListener().onAdFailed(error);
    }
}
