/*
 * Base for a loaded ad's info object that takes its platform and third-party position id from a
 * PosInfoBean and passes release state on to the adapter that loaded it. Either constructor
 * argument may be null: the getters then return null, isReleased returns false and release does
 * nothing.
 */
package ad.core;

import com.baihemob.ad.ad.adapter.AdapterAdLoaderImp;
import com.baihemob.ad.ad.bean.UnifiedAdInfo;
import com.baihemob.ad.api.bean.PosInfoBean;

public abstract class AbstractUnifiedAdInfo implements UnifiedAdInfo {

    private PosInfoBean mPosInfo;
    private AdapterAdLoaderImp mAdAdapter;

    public AbstractUnifiedAdInfo(PosInfoBean posInfoBean, AdapterAdLoaderImp thirdPlatAdLoader) {
        mPosInfo = posInfoBean;
        mAdAdapter = thirdPlatAdLoader;
    }

    @Override
    public String getPlatform() {
        return mPosInfo != null ? mPosInfo.getPosPlatform() : null;
    }

    @Override
    public int getPlatformIcon() {
        return 0;
    }

    @Override
    public String getPlatformPosId() {
        return mPosInfo != null ? mPosInfo.getThirdPosId() : null;
    }


    @Override
    public boolean isReleased() {
        return mAdAdapter != null ? mAdAdapter.isReleased() : false;
    }

    @Override
    public void release() {
        if (mAdAdapter != null) {
            mAdAdapter.release();
        }
    }
}
