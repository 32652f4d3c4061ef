/*
 * Abstract base for native ad info that pairs a position's config with the adapter loader that
 * fetched the ad. The platform and the third-party position id come from the config, while the
 * resumed and released checks and release are forwarded to the adapter. A null config or adapter
 * gives neutral defaults, and subclasses supply the rest of the native ad and pop-up contracts.
 */
package ad.core;

import com.baihemob.ad.ad.adapter.AdapterAdLoaderImp;
import com.baihemob.ad.ad.bean.NativeAdInfo;
import com.baihemob.ad.api.bean.PosInfoBean;
import com.baihemob.ad.view.INativeAdPop;

public abstract class AdapterNativeAdInfo implements NativeAdInfo, INativeAdPop {

    private PosInfoBean mPosInfo;
    private AdapterAdLoaderImp mAdAdapter;

    public AdapterNativeAdInfo(PosInfoBean posInfo, AdapterAdLoaderImp adAdapter) {
        this.mPosInfo = posInfo;
        this.mAdAdapter = adAdapter;
    }

    @Override
    public String getPlatform() {
        return mPosInfo != null ? mPosInfo.getPosPlatform() : null;
    }

    @Override
    public String getPlatformPosId() {
        return mPosInfo != null ? mPosInfo.getThirdPosId() : null;
    }

    @Override
    public boolean isActResume() {
        // With no adapter this reports resumed (true) rather than blocking callers.
        return mAdAdapter == null || mAdAdapter.isActResume();
    }

    @Override
    public boolean isReleased() {
        return mAdAdapter != null && mAdAdapter.isReleased();
    }

    @Override
    public void release() {
        // Returns early when there is no adapter or it already reports released, so repeat calls
        // are no-ops once it reports released.
        if (mAdAdapter == null || isReleased()) {
            return;
        }
        mAdAdapter.release();
    }

    @Override
    public int getPlatformIcon() {
        return 0;
    }

}
