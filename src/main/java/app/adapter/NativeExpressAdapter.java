/*
 * Wraps an express ad from the ad SDK for the mediation base class; the SDK supplies the finished
 * view and the adapter only stores and reports it. The ad is given at construction and the view
 * arrives later through bindExpressView, and readiness requires both. render reports success at
 * once without touching the view. onDestroy releases the ad and the view on the UI thread.
 */
package app.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.talnobex.appsdkdex.ads.WMAdNativeExpress;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.constants.WMGMAdapterConstant;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;

import adapter.StringDecryptor;

import mediation.MediationAdapterBase;

public class NativeExpressAdapter extends MediationAdapterBase {
    public static final String TAG = StringDecryptor.decode("XNFyqsfttBe");
    public WMAdNativeExpress ad;
    public View expressView;

    /**
     * Marked as express, unlike the native adapter. A null ad is accepted but never becomes ready.
     */
    public NativeExpressAdapter(WMAdNativeExpress wMAdNativeExpress) {
        this.ad = wMAdNativeExpress;
        setExpressAd(true);
    }

    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (this.ad == null || !this.ad.isReady() || this.expressView == null) {
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
    }

    private void destroyAd() {
        try {
            if (this.ad != null) {
                this.ad.destroy();
                this.ad = null;
            }
            this.expressView = null;
        } catch (Throwable th) {
            AdapterLogUtils.w(TAG, StringDecryptor.decode("fyqsftt!eftuspz!gbjm-") + th);
        }
    }

    public View getExpressView() {
        return this.expressView;
    }

    /**
     * Only the view is kept; width and height are ignored, and a later call replaces the earlier
     * view.
     */
    public void bindExpressView(View view, int width, int height) {
        this.expressView = view;
    }

    public void render() {
        super.render();
        try {
            // Reports success with -1 and -2 as width and height without measuring the view. The
            // fail callback runs only if this call throws.
            callRenderSuccess(-1.0f, -2.0f);
        } catch (Throwable th) {
            AdapterLogUtils.e(TAG, StringDecryptor.decode("fyqsftt!sfoefs!gbjm-") + th);
            callRenderFail(getExpressView(), WMGMAdapterConstant.LOAD_ERROR, th.getMessage());
        }
    }

    public void onDestroy() {
        super.onDestroy();
        ThreadUtils.runOnUIThread(new Runnable() {
            public void run() {
                NativeExpressAdapter.this.destroyAd();
            }
        });
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extraParams) {
        super.receiveBidResult(win, winnerPrice, loseReason, extraParams);
        try {
            if (win) {
                AdapterLogUtils.release_d(TAG, StringDecryptor.decode("fyqsftt!xpo!uijt!cje-qsjdf!jt!") + winnerPrice);
                if (this.ad != null) {
                    this.ad.sendWinNotificationWithInfo(null);
                }
            } else {
                AdapterLogUtils.release_d(TAG, StringDecryptor.decode("fyqsftt!mptt!uijt!cje-sfbtpo!") + loseReason);
            }
        } catch (Throwable th) {
            AdapterLogUtils.e(TAG, StringDecryptor.decode("fyqsftt!sfdfjwf!cje!sftvmu!gbjm-") + th);
        }
    }
}
