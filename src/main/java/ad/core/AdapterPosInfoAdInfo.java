/*
 * Abstract base for interstitial ad info that exposes the platform and third-party position id
 * from the position config and forwards the released check and release to the adapter loader.
 * Unlike the native variant, it has no resume check, and release calls the adapter even when the
 * adapter already reports released.
 */
package ad.core;

import com.baihemob.ad.ad.adapter.AdapterAdLoaderImp;
import com.baihemob.ad.ad.bean.InterstitialAdInfo;
import com.baihemob.ad.api.bean.PosInfoBean;

public abstract class AdapterPosInfoAdInfo implements InterstitialAdInfo {

    private PosInfoBean mPosInfo;
    private AdapterAdLoaderImp mAdAdapter;

    public AdapterPosInfoAdInfo(PosInfoBean posInfo, AdapterAdLoaderImp adAdapter) {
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
    public boolean isReleased() {
        return mAdAdapter != null && mAdAdapter.isReleased();
    }

    @Override
    public void release() {
        // Only a null adapter is skipped, so each repeated call reaches the adapter's release.
        if (mAdAdapter != null) {
            mAdAdapter.release();
        }
    }

    @Override
    public int getPlatformIcon() {
        return 0;
    }

}
