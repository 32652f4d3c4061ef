/*
 * Drives one splash ad. loadAd requests an ad sized to the screen; on load success the ad is
 * either opened at once in a separate activity or, when preload is set, kept until
 * openSplashActivity is called. After rendering, this object becomes the ad's listener, so show,
 * click and close events are reported here. Click, close, load failure and render failure all end
 * in releaseAd, which tears the ad down, sends a local broadcast and resets the state flags for
 * the next load.
 */
package flutter.ads;

import ad.sdk.AdError;
import ad.sdk.AdNative;
import ad.sdk.AdSlot;
import ad.sdk.SplashAd;
import ad.splash.SplashHolder;
import ads.page.BaseAdPage;
import app.ads.flutter.AdErrorEvent;
import app.ads.flutter.AdEventDispatcher;
import com.torrotra.sdk.DisplayUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zero.flutteradscore.page.AdSplashActivity;

import java.util.Map;

public class SplashAdHandler extends BaseAdPage implements AdNative.SplashLoadListener, SplashAd.SplashAdListener {
    public final String tag = SplashAdHandler.class.getSimpleName();

    public String logoUrl;
    /**
     * Load timeout in seconds; loadAd overwrites it and converts it to milliseconds.
     */
    public double timeout = 3.5;
    public boolean preload = false;
    public SplashAd splashAd;
    public boolean pendingJump = false;
    public boolean jumped = false;
    public boolean finished = false;

    @Override
    public void loadAd(Map args) {
        logoUrl = (String) args.get("logo");
        timeout = (double) args.get("timeout");
        preload = (boolean) args.get("preload");

        int expireTime = (int) (timeout * 1000);
        boolean hasLogo = !TextUtils.isEmpty(logoUrl);

        int width = (int) DisplayUtils.getScreenWidth(activity);
        int height = (int) DisplayUtils.getScreenHeight(activity);
        if (hasLogo) {
            int logoHeight = 192;
            height -= logoHeight;
        }

        AdSlot slot = new AdSlot.Builder()
                .setPosId(posId)
                .setExpressSize(DisplayUtils.pxToDip(activity, width), DisplayUtils.pxToDip(activity, height))
                .setImageSize(width, height)
                .build();

        adNative.loadSplashAd(slot, this, expireTime);
    }

    /**
     * Can run more than once for the same ad. The ad is destroyed only if it and its mediation
     * manager exist, while the broadcast, the cleared SplashHolder callback and the flag resets
     * happen on every call.
     */
    public void releaseAd() {
        if (splashAd != null && splashAd.getMediationManager() != null) {
            splashAd.setSplashAdListener(null);
            splashAd.getMediationManager().destroy();
            splashAd = null;
        }
        Intent intent = new Intent("BR_AdSplashLoadActivity");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        SplashHolder.getInstance().splashCallback = null;

        preload = false;
        pendingJump = false;
        jumped = false;
        finished = false;
    }

    /**
     * Only logs and returns unless a loaded ad reports ready. Otherwise it registers this handler
     * as the SplashHolder callback, which releaseAd later clears, and passes the logo URL to the
     * started activity as an extra.
     */
    public void openSplashActivity() {
        if (splashAd == null || !splashAd.getMediationManager().isReady()) {
            Log.e(tag, "页面跳转失败，请现在调用 preloadSplashAd 进行预加载");
            return;
        }

        SplashHolder.getInstance().splashCallback = this;
        Intent intent = new Intent(activity, AdSplashActivity.class);
        intent.putExtra("logo", logoUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        jumped = true;
    }

    @Override
    public void onSplashAdClick(SplashAd ad) {
        Log.d(tag, "onAdClicked");
        reportMessage("onAdClicked");
        releaseAd();
    }

    @Override
    public void onSplashAdClose(SplashAd ad, int closeType) {
        Log.d(tag, "onSplashAdClose");
        reportMessage("onAdClosed");
        releaseAd();
    }

    @Override
    public void onSplashAdShow(SplashAd ad) {
        Log.d(tag, "onAdShow");
        reportMessage("onAdExposure");
        if (splashAd != null) {
            reportLoadResult(splashAd.getMediationManager());
        }
    }

    @Override
    public void onSplashLoadFail(AdError error) {
        Log.e(tag, "onSplashLoadFail code:" + error.getCode() + " msg:" + error.getMsg());
        AdEventDispatcher.getInstance().post(new AdErrorEvent(posId, error.getCode(), error.getMsg()));
        releaseAd();
    }

    /**
     * Keeps the ad. Without preload it opens the splash activity immediately; with preload it only
     * sets pendingJump.
     */
    @Override
    public void onSplashLoadSuccess(SplashAd ad) {
        Log.d(tag, "onSplashLoadSuccess");
        reportMessage("onAdLoaded");
        splashAd = ad;

        if (!preload) {
            openSplashActivity();
        } else {
            pendingJump = true;
        }
    }

    /**
     * Reports the error and releases the ad only while finished is false.
     */
    @Override
    public void onSplashRenderFail(SplashAd ad, AdError error) {
        Log.e(tag, "onSplashRenderFail code:" + error.getCode() + " msg:" + error.getMsg());
        if (!finished) {
            AdEventDispatcher.getInstance().post(new AdErrorEvent(posId, error.getCode(), error.getMsg()));
            releaseAd();
        }
    }

    /**
     * Attaching this object as the ad's listener here is what routes the later click, close and
     * show callbacks to this class.
     */
    @Override
    public void onSplashRenderSuccess(SplashAd ad) {
        Log.d(tag, "onSplashRenderSuccess");
        reportMessage("onAdPresent");
        this.splashAd = ad;
        ad.setSplashAdListener(this);
    }
}
