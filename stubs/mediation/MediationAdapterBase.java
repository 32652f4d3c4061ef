package mediation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import ads.AppInfo;
import ads.DisplayConfig;

/**
 * Stand-in for the mediation SDK's base of a loaded native ad: it keeps what the adapter fills in
 * (public fields, for the host to read) and hands the ad's events to the host's listener.
 */
public abstract class MediationAdapterBase extends HostCallbacks {
    public boolean expressAd;
    public double biddingPrice;
    public String title;
    public String description;
    public String iconUrl;
    public String actionText;
    public int interactionType;
    public String source;
    public AppInfo nativeAdAppInfo;
    public int adImageMode;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public int videoWidth;
    public int videoHeight;

    public void setExpressAd(boolean expressAd) {
        this.expressAd = expressAd;
    }

    public void setBiddingPrice(double price) {
        biddingPrice = price;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setNativeAdAppInfo(AppInfo appInfo) {
        nativeAdAppInfo = appInfo;
    }

    public void setAdImageMode(int mode) {
        adImageMode = mode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(int width) {
        imageWidth = width;
    }

    public void setImageHeight(int height) {
        imageHeight = height;
    }

    public void setVideoWidth(int width) {
        videoWidth = width;
    }

    public void setVideoHeight(int height) {
        videoHeight = height;
    }

    public void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
            List<View> directDownloadViews, DisplayConfig displayConfig) {
    }

    public void render() {
    }

    public void callRenderSuccess(float width, float height) {
        report("callRenderSuccess", width, height);
    }

    /**
     * This stub drops the view argument and passes only the code and message to the host's
     * listener, so a host here never sees which view failed; the mediation SDK's own method
     * receives the view with them.
     */
    public void callRenderFail(View view, int code, String message) {
        report("callRenderFail", code, message);
    }

    public void callAdClick() {
        report("callAdClick");
    }

    public void callAdShow() {
        report("callAdShow");
    }

    public void callVideoStart() {
        report("callVideoStart");
    }

    public void callVideoCompleted() {
        report("callVideoCompleted");
    }

    public void callVideoError(int code, String message) {
        report("callVideoError", code, message);
    }

    public void callVideoProgressUpdate(long current, long total) {
        report("callVideoProgressUpdate", current, total);
    }

    public void callOnDownloadActive(long total, long current) {
        report("callOnDownloadActive", total, current);
    }

    /**
     * The download callbacks here pass only the byte counts to the host and drop fileName and
     * appName, which the mediation SDK's own methods take along with the counts.
     */
    public void callOnDownloadPaused(long total, long current, String fileName, String appName) {
        report("callOnDownloadPaused", total, current);
    }

    public void callOnDownloadFinished(long total, String fileName, String appName) {
        report("callOnDownloadFinished", total);
    }

    public void callOnDownloadFailed(long total, long current, String fileName, String appName) {
        report("callOnDownloadFailed", total, current);
    }
}
